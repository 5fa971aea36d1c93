/* Stand-in for Longan (com.dylanc.longan), which the registry does not serve: only the members the app calls. */
package com.dylanc.longan

import android.util.Log

/** A log tag; messages go to android.util.Log under it. */
class Logger(val tag: String)

/** Writes the message at debug level. */
fun Logger.logDebug(message: Any?) {
    Log.d(tag, message.toString())
}
