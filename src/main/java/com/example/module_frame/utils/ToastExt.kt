/*
 * Shows a short toast on the calling thread, so it must be called from a thread with a looper,
 * such as the main thread.
 */
package com.example.module_frame.utils

import android.content.Context
import android.widget.Toast

/** 短时间显示一条提示。 */
fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
