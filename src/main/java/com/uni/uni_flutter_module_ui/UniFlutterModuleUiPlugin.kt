package com.uni.uni_flutter_module_ui

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** UniFlutterModuleUiPlugin */
class UniFlutterModuleUiPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val messanger = flutterPluginBinding.binaryMessenger
    // The Dart side must use the same channel name.
    channel = MethodChannel(messanger, "uni_flutter_module_ui")
    channel.setMethodCallHandler(this)
    val platformViewRegistry = flutterPluginBinding.platformViewRegistry
    // "EditTest" is the viewType the Dart platform view must request. Each view it creates shares
    // this engine's messenger.
    platformViewRegistry.registerViewFactory("EditTest", NativeViewFactory(messanger))
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      // This is the only method handled. Every other call answers notImplemented.
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Only the method handler is cleared here. The view factory registration is left in place.
    channel.setMethodCallHandler(null)
  }
}
