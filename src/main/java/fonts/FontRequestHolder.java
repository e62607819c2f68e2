package fonts;

import widget.FontCallback;

/**
 * A font request; callback, when set, hears the loaded typeface.
 */
public final class FontRequestHolder {
    public FontCallback callback;
}
