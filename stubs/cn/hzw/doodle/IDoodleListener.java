/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

/**
 * Told when the doodle view is laid out and ready, and when save() has rendered the result.
 */
public interface IDoodleListener {

    /** doodleBitmap is the image with its items, turned by the doodle's rotation; callback redraws the view. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    void onReady(IDoodle doodle);
}
