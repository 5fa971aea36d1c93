/* Stand-in for Longan (com.dylanc.longan), which the registry does not serve: only the members the app calls. */
package com.dylanc.longan

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The running application, as the framework knows it (ActivityThread.currentApplication()). */
private val application: Application
    get() = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication")
        .invoke(null) as Application

/** Opens the system settings page of this app (where the user can grant permissions by hand). */
fun launchAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .setData(Uri.fromParts("package", application.packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    application.startActivity(intent)
}
