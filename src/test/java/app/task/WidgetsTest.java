/*
 * Robolectric tests drive three branches of TaskRunnable. The constructor's int selects task 6 or
 * 15, while task 7 uses the no-argument constructor with target and argument set directly. Each
 * test calls run() synchronously and then checks what was left on its inputs or in the static stub
 * collections.
 */
package app.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import com.razorpay.*;

import fonts.FontRequestHolder;
import menu.MenuBuilder;
import widget.*;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tasks 6, 7 and 15. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Test
    public void task6HandsOnTheTypeface() {
        List<Typeface> loaded = new ArrayList<>();
        FontRequestHolder holder = new FontRequestHolder();
        // This first run happens before any callback is attached, so it must finish without
        // delivering anything; the list then proves that only the second run delivers the
        // typeface.
        new TaskRunnable(Typeface.DEFAULT, holder, 6, false).run();
        holder.callback = loaded::add;
        new TaskRunnable(Typeface.DEFAULT, holder, 6, false).run();
        assertEquals(asList(Typeface.DEFAULT), loaded);
    }

    private static M_2 report(String payload) {
        M_2 checkout = new M_2();
        TaskRunnable task = new TaskRunnable();
        // The JSON text goes in target, and the checkout passed as argument receives the task's
        // verdict.
        task.target = payload;
        task.argument = checkout;
        task.run();
        return checkout;
    }

    @Test
    public void task7ReportsTheOtp() throws Exception {
        // Only the events are cleared, not b0_2.flags, so the isEmpty check assumes nothing
        // earlier in this JVM set a flag.
        l_2.events.clear();
        M_2 own = report("{\"otp\":\"123456\",\"sender\":\"RZRPAY\",\"bank\":\"AX\"}");
        assertTrue(own.e_2 && !own.m && b0_2.flags.isEmpty());
        // RZRPAY is now the bank, not the sender, and every result flips, so the sender alone
        // decides.
        M_2 other = report("{\"otp\":\"654321\",\"sender\":\"HDFC\",\"bank\":\"RZRPAY\"}");
        assertTrue(other.m && !other.e_2 && b0_2.flags.get("payment_otp_received"));
        assertSame(a.OTP_RECEIVED, l_2.events.get(1)[0]);
        JSONObject first = (JSONObject) l_2.events.get(0)[1];
        assertTrue(first.get("sender").equals("RZRPAY") && first.getBoolean("razorpay_otp"));
        assertEquals(false, ((JSONObject) l_2.events.get(1)[1]).get("razorpay_otp"));
        // A payload without a bank and a payload that is not JSON both leave the event count at 2.
        report("{\"otp\":\"1\",\"sender\":\"AX\"}");
        report("otp");
        assertEquals(2, l_2.events.size());
    }

    private static void open(MenuPresenter presenter, View menuView, OverflowPopup popup) {
        presenter.menuView = menuView;
        // The placeholder is non-null so the assertion below proves that every run clears it,
        // whether the popup shows or not.
        presenter.postedOpenRunnable = () -> { };
        new TaskRunnable(presenter, popup, 15, false).run();
        assertNull(presenter.postedOpenRunnable);
    }

    @Test
    public void task15ShowsThePopupAtItsAnchorOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View menuView = new View(activity);
        root.addView(menuView);
        MenuPresenter presenter = new MenuPresenter();
        OverflowPopup unanchored = new OverflowPopup(new View(activity));
        open(presenter, menuView, unanchored);
        OverflowPopup popup = new OverflowPopup(new View(activity));
        popup.anchorView = menuView;
        // This popup's anchor is menuView, but the presenter's menuView is another view, so it
        // must stay hidden.
        open(presenter, new View(activity), popup);
        assertFalse(unanchored.isShowing() || popup.isShowing());
        assertNull(presenter.overflowPopup);
        List<MenuBuilder> modes = new ArrayList<>();
        presenter.menu = new MenuBuilder();
        presenter.menu.callback = modes::add;
        open(presenter, menuView, popup);
        assertTrue(popup.isShowing() && presenter.overflowPopup == popup);
        assertEquals(asList(presenter.menu), modes);
        // A fresh presenter whose menu is null still takes the popup.
        MenuPresenter again = new MenuPresenter();
        open(again, menuView, popup);
        assertSame(popup, again.overflowPopup);
    }
}
