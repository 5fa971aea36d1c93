/*
 * Shows one explanation dialog for each recognised permission group and dismisses them together
 * later. showExplain maps each group's title to a type with typeOf, shows a
 * PermissionExplainDialog1 and keeps it in dialogs. dismissExplain dismisses every kept dialog and
 * empties the list, so until it runs the dialogs stay referenced by this singleton.
 */
package com.example.module_frame.dialog

import androidx.fragment.app.FragmentManager
import cn.selmemex.onlineexamstu.dialog.PermissionExplainDialog1
import cn.selmemex.onlineexamstu.manager.PermissionExplainHelper1
import com.example.module_frame.entity.PermissionEntity

/**
 * 申请权限时在屏幕顶部说明各组权限的用途（系统权限框出现的同时显示），申请结束后关闭。
 * 每组权限一个说明框（PermissionExplainDialog1），按权限标题认出是哪一类；认不出的组不显示。
 */
object PermissionExplainHelper {

    private const val TAG = "PermissionExplainHelper"

    /** 正在显示的说明框 */
    private val dialogs = mutableListOf<PermissionExplainDialog1>()

    fun showExplain(fragmentManager: FragmentManager, permissions: List<PermissionEntity>) {
        // Shown last first, so the first group's explanation (the group the system asks about
        // first) lies on top.
        for (entity in permissions.asReversed()) {
            val type = typeOf(entity.title) ?: continue
            val dialog = PermissionExplainDialog1.newInstance(type)
            // The type is also the fragment tag, so two groups of the same kind give two dialogs
            // under one tag.
            dialog.show(fragmentManager, type)
            dialogs.add(dialog)
        }
    }

    fun dismissExplain() {
        dialogs.forEach { it.dismiss() }
        dialogs.clear()
    }

    /** 说明框的类型，由权限标题里的关键字得出 */
    private fun typeOf(title: String): String? = when {
        title.contains("蓝牙") -> PermissionExplainHelper1.BLUETOOTH
        title.contains("位置") -> PermissionExplainHelper1.LOCATION
        title.contains("照片") || title.contains("存储") || title.contains("文件") -> PermissionExplainHelper1.STORAGE
        title.contains("相机") -> PermissionExplainHelper1.CAMERA
        title.contains("麦克风") -> PermissionExplainHelper1.MICROPHONE
        else -> null
    }
}
