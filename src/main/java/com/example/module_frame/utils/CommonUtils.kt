/*
 * Helpers for a permission flow, string settings and styled text. checkSelfPermissionMultiple
 * trims groups to what is not yet granted, and processPermissions splits the result into
 * explanations and names to request. Settings live in one Preferences DataStore, written by
 * editDataStore and watched through getDataStore.
 */
package com.example.module_frame.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.example.module_frame.entity.PermissionEntity
import com.example.module_frame.entity.PermissionListEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The app's key-value settings (file datastore/module_frame.preferences_pb), one instance per process. */
private val Context.frameDataStore: DataStore<Preferences> by preferencesDataStore(name = "module_frame")

/**
 * 通用工具：权限检查、DataStore 读写、文字着色。
 */
object CommonUtils {

    private const val TAG = "CommonUtils"

    /**
     * 找出还没有授予的权限。每组只留下其中未授予的权限；整组都已授予的组不返回。
     * 返回空列表表示全部已授予。
     */
    fun checkSelfPermissionMultiple(
        context: Context,
        permissions: List<PermissionListEntity>
    ): List<PermissionListEntity> {
        // Example: a group of SCAN and CONNECT with only CONNECT granted comes back as just SCAN,
        // with the same PermissionEntity; group order is kept.
        return permissions.mapNotNull { group ->
            val missing = group.permissions.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) null else PermissionListEntity(missing, group.permissionEntity)
        }
    }

    /**
     * 把权限组拆成两部分：各组的说明（按组的顺序）和要申请的全部权限名。
     */
    fun processPermissions(permissions: List<PermissionListEntity>): Pair<List<PermissionEntity>, List<String>> {
        // Both lists follow group order, so each explanation sits in the same order as its
        // permissions in the flat list.
        return Pair(
            permissions.map { it.permissionEntity },
            permissions.flatMap { it.permissions }
        )
    }

    /** 保存一个字符串设置（写入磁盘后返回）。 */
    suspend fun editDataStore(context: Context, key: Preferences.Key<String>, value: String) {
        // edit applies the change against the current preferences and suspends until the file is
        // written; a write error is thrown to the caller.
        context.frameDataStore.edit { it[key] = value }
    }

    /** 一个字符串设置的值，每次改动后再给一次；没有保存过时为 ""。 */
    fun getDataStore(context: Context, key: Preferences.Key<String>): Flow<String> {
        // Emits the current value, then again whenever the stored preferences change, other keys
        // included; a missing key maps to "", not null.
        return context.frameDataStore.data.map { it[key] ?: "" }
    }

    /**
     * 显示 text，并把 [start, end) 这段文字设为 color、textSize（dp）、isBold 时加粗。
     *
     * @param flags Spannable.SPAN_* 标志
     */
    fun setTextColor(
        textView: TextView,
        text: String,
        start: Int,
        end: Int,
        color: Int,
        flags: Int,
        isBold: Boolean,
        textSize: Int
    ) {
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), start, end, flags)
        // The true flag reads textSize as dp; start and end must lie within text, or setSpan
        // throws.
        spannable.setSpan(AbsoluteSizeSpan(textSize, true), start, end, flags)
        if (isBold) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
        }
        textView.text = spannable
    }
}
