/*
 * Shows a PermissionExplainDialog1 for a given type string and keeps it in a shared field so
 * dismissExplain can close it later.
 */
package cn.selmemex.onlineexamstu.manager

import androidx.fragment.app.FragmentManager
import cn.selmemex.onlineexamstu.dialog.PermissionExplainDialog1

object PermissionExplainHelper1 {
    private var dialog:PermissionExplainDialog1?=null

    const val CAMERA = "CAMERA"
    const val STORAGE = "STORAGE"
    const val LOCATION = "LOCATION"
    const val MICROPHONE = "MICROPHONE"
    const val BLUETOOTH = "BLUETOOTH"

    fun showExplain(fragmentManager: FragmentManager, type: String) {
        dialog = PermissionExplainDialog1.newInstance(type)
        dialog?.show(fragmentManager, "")
    }

    fun dismissExplain() {
        dialog?.dismiss()
        // Dropping the reference makes repeated dismissExplain calls do nothing.
        dialog = null
    }
}
