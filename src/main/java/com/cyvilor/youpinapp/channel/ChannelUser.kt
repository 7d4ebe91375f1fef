/*
 * Answers the Flutter method-channel call "token" with UserRepository.instance.getToken();
 * onMethodCall dispatches through methodMap and throws IllegalArgumentException for any other
 * method name.
 */
package com.cyvilor.youpinapp.channel

import com.cyvilor.youpinapp.data.local.UserRepository

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ChannelUser : MethodChannel.MethodCallHandler {

    companion object

    private val methodMap = mapOf<String, (call: MethodCall, result: MethodChannel.Result) -> Unit>(
        "token" to ::token
    )

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val f =
            methodMap[call.method] ?: throw IllegalArgumentException("not register ${call.method}() method")
        f.invoke(call, result)
    }

    fun token(call: MethodCall, result: MethodChannel.Result) {
        // Whatever getToken returns is passed to the caller unchanged.
        result.success(UserRepository.instance.getToken())
    }

}
