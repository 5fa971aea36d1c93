/*
 * Maps pen touch event names to integer codes and holds the SpenLongTime constant.
 */
package cn.selmemex.onlineexamstu.epenUtils

object Utils {

    public const val SpenLongTime = 1262275200

    /**
     * 画笔触屏当前状态常量
     */
    fun setPenType(type: String):Int{
        // PEN_DOWN gives 0, PEN_MOVE 1 and PEN_UP 2; any other string, including an empty one,
        // gives -1.
        return when(type){
            "PEN_DOWN" -> 0
            "PEN_MOVE" -> 1
            "PEN_UP" -> 2
            else -> -1
        }
    }
}
