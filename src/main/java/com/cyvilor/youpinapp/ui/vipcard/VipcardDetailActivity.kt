package com.cyvilor.youpinapp.ui.vipcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.databinding.VipcardActivityDetailBinding
import io.github.evnevan.base.util.translucent
import io.github.evnevan.fast4android.arch.AbstractActivity

class VipcardDetailActivity : AbstractActivity<VipcardActivityDetailBinding>() {

    companion object {

        const val VIPCARD_DETAIL_KEY = "suid"
        const val VIPCARD_DETAIL_KEY_ISFINISH = "isfinish"
        const val VIPCARD_DETAIL_RESULT_KEY = "data"
        /**
         * Callers match this request code (273) when the result comes back.
         */
        const val VIPCARD_DETAIL_REQUST_CODE = 0x111

        fun open(activity: Activity, suid:String) {
            val intent = Intent(activity,VipcardDetailActivity::class.java)
            intent.putExtra(VIPCARD_DETAIL_KEY,suid)
            intent.putExtra(VIPCARD_DETAIL_KEY_ISFINISH,true)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivityForResult(intent, VIPCARD_DETAIL_REQUST_CODE)
        }

        /** The card page of a shop for a result under the caller's request code. */
        fun start(activity: Activity, suid: String, isFinish: Boolean, requestCode: Int) {
            val intent = Intent(activity, VipcardDetailActivity::class.java)
            intent.putExtra(VIPCARD_DETAIL_KEY, suid)
            intent.putExtra(VIPCARD_DETAIL_KEY_ISFINISH, isFinish)
            activity.startActivityForResult(intent, requestCode)
        }

    }

    /**
     * Owns the VipcardDetailModel that the fragments reach through activityViewModels.
     */
    val model: VipcardDetailModel by viewModels()

    override fun resId(): Int {
        return R.layout.vipcard_activity_detail
    }

    override fun initVariables(savedInstanceState: Bundle?) {

        translucent()

        // Without the extra, model.suid keeps its current value.
        intent.getStringExtra(VIPCARD_DETAIL_KEY)?.let {suid ->
            model.suid = suid
        }


        model.vipCardUserDetail.observe(this, object : Observer<VipCardUserDetail> {
            override fun onChanged(data: VipCardUserDetail) {
                // An isVip of exactly 1 leads to the join screen, and any other value leads to the
                // unjoin screen. Nothing navigates unless isJump is set, nor once the screen has left
                // the detail (a recreated screen gets its destination back and the card data again).
                if (findNavController(R.id.nav_host).currentDestination?.id != R.id.vipcard_detail_fragment) return
                if(data.isVip == 1) {
                    if(data.isJump) {
                        findNavController(R.id.nav_host).navigate(R.id.action_vipcard_detail_fragment_to_vipcard_join_fragment)
                    }
                }else {
                    if(data.isJump) {
                        findNavController(R.id.nav_host).navigate(R.id.action_vipcard_detail_fragment_to_vipcard_unjoin_fragment)
                    }
                }
            }

        })
        // The request is made only after the observer is attached.
        model.userVipDetail()
    }


}
