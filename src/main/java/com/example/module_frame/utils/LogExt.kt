/*
 * Writes one error-level line to android.util.Log, with no enable flag to check.
 */
package com.example.module_frame.utils

import android.util.Log

/** 记一条错误日志。 */
fun logError(tag: String, message: String) {
    Log.e(tag, message)
}
