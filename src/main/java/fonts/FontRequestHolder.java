/*
 * A mutable slot for a font request's FontCallback, null until it is set.
 */
package fonts;

import widget.FontCallback;

public final class FontRequestHolder {
    public FontCallback callback;
}
