/*
 * Plain holder for a presenter's menu state; it has no behavior, and the open request waiting to
 * run is kept as a Runnable.
 */
package widget;

import android.view.View;

import menu.MenuBuilder;

/**
 * Presents a menu in menuView; postedOpenRunnable is the open request waiting to run.
 */
public final class MenuPresenter {
    public MenuBuilder menu;
    public View menuView;
    public OverflowPopup overflowPopup;
    public Runnable postedOpenRunnable;
}
