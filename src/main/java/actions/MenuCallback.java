/*
 * Declares the callback that is told when a MenuBuilder's menu changes mode.
 */
package actions;

import menu.MenuBuilder;

public interface MenuCallback {
    void onMenuModeChange(MenuBuilder menu);
}
