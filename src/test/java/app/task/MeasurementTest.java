/*
 * Tests measurement work on the scope's worker thread. The cases cover a referrer request, reading
 * the session id, storing and sending consent, setting an event interceptor, sending the current
 * screen, dropping a disconnected service, dispatch through the uploader, and registering trigger
 * URIs. onWorker runs one task there and returns what it threw. lastLog reads the newest message
 * under the Measurement log tag.
 */
package app.task;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import android.content.*;
import android.net.Uri;
import android.os.*;

import analytics.*;
import binding.Dispatcher;
import callbacks.MergedCallback;
import com.google.android.gms.internal.measurement.*;
import com.google.android.gms.measurement.internal.*;
import hosts.*;

import java.util.List;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Tasks 8 to 14 and 19, each run on the scope's worker thread. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    /**
     * One scope per test provides the context, preferences, worker scheduler, event manager and a
     * service client whose service records its calls.
     */
    private final MeasurementScope scope = new MeasurementScope(RuntimeEnvironment.getApplication());
    private final SharedPreferences preferences = scope.preferences.getSharedPreferences();
    private final ServiceClient client = scope.serviceClient();
    private final RemoteMeasurementService service = (RemoteMeasurementService) client.service;
    private final String packageName = scope.context.getPackageName();

    /** Runs the task on the worker thread and gives what it threw. */
    private Throwable onWorker(Runnable task) throws Exception {
        // Wrapping the task in a FutureTask turns a throw on the worker into an ExecutionException
        // here; get waits at most five seconds.
        FutureTask<Object> finished = new FutureTask<>(task, null);
        scope.scheduler.execute(finished);
        try {
            finished.get(5, SECONDS);
            return null;
        } catch (ExecutionException e) {
            // A thrown task is returned as the cause instead of rethrown, so tests can assert on
            // it; a timeout still propagates.
            return e.getCause();
        }
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Measurement");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void task8RequestsTheReferrer() throws Exception {
        InstallReferrerService store = new InstallReferrerService();
        store.referrers.put("app.example", "utm_source=test");
        for (String name : new String[] {"app.example", "other.example"}) {
            InstallReferrerConnection connection = new InstallReferrerConnection(scope.eventManager, name);
            // Each request is expected to throw the same client-side message on the worker, while
            // the service still records a bundle carrying the package_name; only other.example,
            // with no stored referrer, writes a log.
            assertEquals("Unexpected call on client side", onWorker(new TaskRunnable(connection, new z(store), connection)).getMessage());
            assertEquals(name, store.requests.get(store.requests.size() - 1).getString("package_name"));
            assertEquals(name.equals("other.example"), !ShadowLog.getLogsForTag("Measurement").isEmpty());
        }

        // The log for the package without a referrer reports a null response.
        assertEquals("Install Referrer Service returned a null response", lastLog());
    }

    private Bundle sessionId() throws Exception {
        // Starts as Bundle.EMPTY, so a callback that never runs shows up as neither a session
        // bundle nor null.
        Bundle[] received = {Bundle.EMPTY};
        onWorker(new TaskRunnable(scope.eventManager, (L_2) result -> received[0] = result));
        return received[0];
    }

    @Test
    public void task9ReturnsTheSessionIdOrNull() throws Exception {
        // Stored id 42 with recent activity comes back under value; stale activity, a zero id, or
        // analytics storage turned off each gives null.
        preferences.edit().putLong("session_id", 42L).putLong("last_activity", System.currentTimeMillis()).apply();
        assertEquals(42L, sessionId().getLong("value"));
        preferences.edit().putLong("last_activity", 0L).apply();
        assertNull(sessionId());
        preferences.edit().putLong("session_id", 0L).putLong("last_activity", System.currentTimeMillis()).apply();
        assertNull(sessionId());
        preferences.edit().putLong("session_id", 42L).putBoolean("ANALYTICS_STORAGE", false).apply();
        assertNull(sessionId());
    }

    @Test
    public void task10StoresAndSendsConsent() throws Exception {
        TaskRunnable task = new TaskRunnable(scope.eventManager, DmaConsentSettings.parse("20;a"));
        // Run off the worker thread, the same task throws IllegalStateException.
        assertThrows(IllegalStateException.class, task::run);
        onWorker(task);
        // 20;a stays stored after this, so 30;x is not taken over it.
        onWorker(new TaskRunnable(scope.eventManager, DmaConsentSettings.parse("30;x")));
        assertEquals("20;a", preferences.getString("dma_consent_settings", null));
        // With the service at version 1, 10;b replaces the stored value; the recorded calls show
        // 20;a sent by updateConsent and 10;b by sendAppInfo.
        service.version = 1;
        onWorker(new TaskRunnable(scope.eventManager, DmaConsentSettings.parse("10;b")));
        assertEquals("10;b", preferences.getString("dma_consent_settings", null));
        assertEquals(asList(asList("updateConsent", packageName, "20;a"),
                asList("sendAppInfo", packageName, "10;b")), service.calls);
    }

    @Test
    public void task11SetsTheInterceptorOnce() throws Exception {
        AppMeasurementDynamiteService host = new AppMeasurementDynamiteService(scope);
        MergedCallback interceptor = new MergedCallback(0);
        // Setting the same interceptor twice succeeds both times; a different one fails with the
        // already-set message, and the first one stays.
        assertNull(onWorker(new TaskRunnable(host, interceptor)));
        assertNull(onWorker(new TaskRunnable(host, interceptor)));
        assertEquals("EventInterceptor already set.", onWorker(new TaskRunnable(host, new MergedCallback(0))).getMessage());
        assertSame(interceptor, scope.eventManager.eventInterceptor);
    }

    @Test
    public void task12SendsTheScreen() throws Exception {
        // A screen is sent with its id, name and class, and a null screen as id 0 with null names,
        // both with the app's package name; sending records a last-activity time.
        onWorker(new TaskRunnable(client, new ScreenInfo(5L, "Main", "MainActivity")));
        onWorker(new TaskRunnable(client, (ScreenInfo) null));
        assertEquals(asList(asList("setCurrentScreen", 5L, "Main", "MainActivity", packageName),
                asList("setCurrentScreen", 0L, null, null, packageName)), service.calls);
        assertTrue(client.lastActivity > 0);
    }

    @Test
    public void task12LogsWhatItCannotSend() throws Exception {
        // A service that throws makes the error get logged and leaves lastActivity at 0; with no
        // service at all, a different message is logged.
        client.service = new RemoteMeasurementService() {
            @Override
            public void setCurrentScreen(long id, String name, String className, String packageName) throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        onWorker(new TaskRunnable(client, (ScreenInfo) null));
        assertTrue(lastLog().endsWith("RemoteException: gone") && client.lastActivity == 0L);
        client.service = null;
        onWorker(new TaskRunnable(client, (ScreenInfo) null));
        assertEquals("Failed to send current screen to service", lastLog());
    }

    @Test
    public void task13DropsTheService() throws Exception {
        // Handling a disconnect for a component is expected to clear the client's service.
        onWorker(new TaskRunnable(new ServiceConnector(client), new ComponentName("app.example", "Service")));
        assertNull(client.service);
    }

    @Test
    public void task14RunsThroughTheUploadersQueue() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The latch counts down only after checkOnWorkerThread returns, so a timeout means the
        // runnable never ran or that check failed.
        new Dispatcher(scope.uploader).dispatch(() -> {
            scope.scheduler.checkOnWorkerThread();
            ran.countDown();
        });
        assertTrue(ran.await(5, SECONDS));
    }

    @Test
    public void task19RegistersTriggerUrisInTurn() throws Exception {
        EventManager events = scope.eventManager;
        events.triggerUris.add(new TriggerUri("https://a.example/1"));
        events.triggerUris.add(new TriggerUri("https://a.example/2"));
        // The two empty tasks that follow give work queued by processing a turn to finish before
        // the assertions.
        onWorker(events::processTriggerUris);
        onWorker(() -> { });
        onWorker(() -> { });
        // Both https URIs are registered in the order added, the queue empties, nothing stays
        // pending, and the retry count is 1.
        assertEquals(asList(Uri.parse("https://a.example/1"), Uri.parse("https://a.example/2")),
                ((DeviceAdServices) events.adServices).registered);
        assertTrue(events.triggerUris.isEmpty());
        assertFalse(events.triggerUriPending);
        assertEquals(1, events.triggerRetryCount);
    }

    @Test
    public void task19HandsOnAFailedRegistration() throws Exception {
        EventManager events = scope.eventManager;
        events.triggerUris.add(new TriggerUri("http://a.example/1"));
        onWorker(events::processTriggerUris);
        onWorker(() -> { });
        // A non-https URI fails registration, the failure message is logged, and pending is
        // cleared.
        assertTrue(lastLog().endsWith("Trigger URI must be https: http://a.example/1"));
        assertFalse(events.triggerUriPending);
        MergedCallback callback = new MergedCallback(0);
        // For kind 19, toString shows only the callback.
        assertEquals("TaskRunnable{" + callback + "}", new TaskRunnable(callback, new ValueFuture(), 19, false).toString());
    }
}
