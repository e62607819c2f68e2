/*
 * Carries one public, mutable menu callback and has no behavior.
 */
package menu;

import actions.MenuCallback;

public final class MenuBuilder {
    public MenuCallback callback;
}
