/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

/**
 * The pens. BRUSH paints in the colour; ERASER paints the original image back; MOSAIC paints a
 * pixelated copy of the image; COPY paints the image itself (no copy-source picker here); TEXT and
 * BITMAP make selectable items on a tap.
 */
public enum DoodlePen implements IDoodlePen {
    BRUSH, MOSAIC, COPY, ERASER, TEXT, BITMAP
}
