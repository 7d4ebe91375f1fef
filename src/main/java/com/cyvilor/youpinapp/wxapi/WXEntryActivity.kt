package com.cyvilor.youpinapp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.WXShapeManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's answer to the app: a granted login (SendAuth) leaves its code under "sptype_wxcode", which the login
 * screen below (AbstractSupportOtherLoginActivity.onResume) exchanges for a token. Closes at once.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WXShapeManager.getInstance()
        // Not from WeChat (or not understood): nothing to do.
        WXShapeManager.api?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
            EventTracker.getInstance().put("sptype_wxcode", resp.code)
        }
        finish()
    }
}
