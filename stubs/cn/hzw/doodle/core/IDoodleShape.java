/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle.core;

/**
 * A shape drawn by the pen (see cn.hzw.doodle.DoodleShape).
 */
public interface IDoodleShape {
}
