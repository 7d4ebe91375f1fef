package com.cyvilor.cyvilor_im

import android.content.Context
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** CyvilorImPlugin */
class CyvilorImPlugin : FlutterPlugin, MethodCallHandler {

    companion object {

        /**
         * Held in the companion so onMethodCall can reach it. It is set only in
         * onAttachedToEngine, so an "uploadFile" call before attach fails on the `!!` below.
         */
        private var appContext: Context? = null

    }

    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.flutterEngine.getDartExecutor(), "cyvilor_im")
        channel.setMethodCallHandler(this);
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${android.os.Build.VERSION.RELEASE}")
        } else if (call.method == "uploadFile") {

            val fileUploader = FileUploader()
            // Each call gets a new FileUploader, and the Dart side is answered from the upload
            // callback. A null argument is passed on as the text "null".
            fileUploader.upload(appContext!!,call.arguments.toString()){
                Log.e("TEST", "onMethodCall: $it", )
                result.success(it)
            }
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; appContext keeps the last application context.
        channel.setMethodCallHandler(null)
    }
}
