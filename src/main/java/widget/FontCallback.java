/*
 * Callback handed the Typeface once a font has loaded.
 */
package widget;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
