/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle.core;

/**
 * Told when a property of a selectable item changes.
 */
public interface IDoodleItemListener {

    int PROPERTY_SIZE = 1;
    int PROPERTY_COLOR = 2;
    int PROPERTY_LOCATION = 3;

    void onPropertyChanged(int property);
}
