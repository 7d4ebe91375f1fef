package com.cyvilor.youpinapp.receiver

import android.content.Context
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

/**
 * 自定义消息接收器，继承 XGPushBaseReceiver。
 */
class MessageReceiver : XGPushBaseReceiver() {
    /**
     * 透传消息回调
     */
    override fun onTextMessage(context: Context?, message: XGPushTextMessage?) {
    }

    /**
     * 注册应用接口结果回调
     */
    override fun onRegisterResult(context: Context?, errorCode: Int, message: XGPushRegisterResult?) {
    }

    /**
     * 反注册应用接口结果回调
     */
    override fun onUnregisterResult(context: Context?, errorCode: Int) {
    }

    /**
     * 绑定标签接口结果回调
     */
    override fun onSetTagResult(context: Context?, errorCode: Int, tagName: String?) {
    }

    /**
     * 删除标签接口结果回调
     */
    override fun onDeleteTagResult(context: Context?, errorCode: Int, tagName: String?) {
    }

    /**
     * 通知在通知栏里展示的回调
     */
    override fun onNotifactionShowedResult(context: Context?, notifiShowedRlt: XGPushShowedResult?) {
    }

    /**
     * 通知在通知栏里点击时候的回调
     */
    override fun onNotifactionClickedResult(context: Context?, message: XGPushClickedResult?) {
    }
}
