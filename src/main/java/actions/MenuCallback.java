package actions;

import menu.MenuBuilder;

/**
 * The menu owner's callback.
 */
public interface MenuCallback {
    void onMenuModeChange(MenuBuilder menu);
}
