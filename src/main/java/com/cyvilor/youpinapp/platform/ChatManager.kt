package com.cyvilor.youpinapp.platform

import androidx.appcompat.app.AppCompatActivity

/**
 * Opens the chat with a shop and the points mall: every entry hands a [PlatformPath] to
 * [handlePath], which picks the Flutter screen or the web page.
 */
interface ChatManager {

    fun handlePath(activity: AppCompatActivity, path: PlatformPath)

    fun startChat(activity: AppCompatActivity, params: ChatParams) = handlePath(activity, params)

    fun login(activity: AppCompatActivity, callback: LoginCallback) = handlePath(activity, callback)

    fun open(activity: AppCompatActivity, path: PlatformPath) = handlePath(activity, path)

    /** The shop's points ("small currency") entry leads to the mall. */
    fun showSmallCurrency(activity: AppCompatActivity, callback: LoginCallback) = handlePath(activity, callback)

    companion object {
        private val handler: ChatManager by lazy { CrossPlatformHandlerImpl() }

        val instance: ChatManager
            @JvmName("instanceValue") get() = handler

        val getInstance: ChatManager
            get() = handler

        @JvmStatic
        fun getInstance(): ChatManager = handler
    }
}
