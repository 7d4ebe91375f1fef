/*
 * Fills the evaluation screen and the activity's evaluateParams from each RetailEvaluate emission.
 * Order, shop and rider fields are copied into the params first, then the rider card, the two
 * reason tag rows and the goods list are built from the same object. Tag check boxes write
 * directly into the activity's satisfiedReasons and dissatisfiedReasons collections. The block
 * reacting to submitResult() runs on the first emission only, guarded by submitObserved.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ListIte
import com.cyvilor.youpinapp.module.retail.data.dto.RetailEvaluate
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.pineapple.ImageLoaderManager
import java.text.SimpleDateFormat
import java.util.Date

internal class EvaluateObserver(
    private val activity: RetailEvaluationActivity
) : Observer<RetailEvaluate> {
    /**
     * Set on the first onChanged call so that later emissions skip the submitResult() block.
     */
    private var submitObserved = false

    override fun onChanged(it: RetailEvaluate) {
        activity.evaluateParams.hide = 1
        activity.evaluateParams.order_id = activity.orderId
        activity.evaluateParams.uid = it.goodsInfo.uid
        activity.evaluateParams.shop_sub_id = it.goodsInfo.suid

        // The rider card is hidden and rider_info is sent as 0 either when the response has no
        // rider or when the activity asks to hide it; otherwise rider_info is 1 and the rider
        // fields below are filled.
        if (it.riderInfo == null || activity.hideRiderInfo) {
            activity.evaluateParams.rider_info = 0
            activity.findViewById<FastAlphaConstantLayout>(R.id.clRider).visibility = View.GONE
        } else {
            activity.evaluateParams.rider_info = 1

            activity.findViewById<FastAlphaConstantLayout>(R.id.clRider).visibility =
                    View.VISIBLE

            val parse = SimpleDateFormat("HH:mm")

            // useTime is divided by 60 using integer division, and arrivedTime is multiplied by
            // 1000 into milliseconds for the HH:mm clock; for example, useTime 1850 shows 30
            // minutes, and the clock time uses the device's default time zone.
            activity.findViewById<TextView>(R.id.tvTime).text = "${(it.riderInfo!!.useTime / 60)}分钟(${parse.format(
                Date(it.riderInfo!!.arrivedTime.toInt() * 1000L)
            )}送达)"

            activity.findViewById<TextView>(R.id.tvName).text = it.riderInfo!!.riderName

            // Without a type name, the label is hidden instead of keeping its layout text.
            if (!TextUtils.isEmpty(it.riderInfo!!.riderTypeName)) {
                activity.findViewById<TextView>(R.id.tvRiderType).text =
                        it.riderInfo!!.riderTypeName

            } else {
                activity.findViewById<TextView>(R.id.tvRiderType).visibility = View.GONE
            }

            activity.evaluateParams.rider_arrived_time = it.riderInfo!!.arrivedTime
            activity.evaluateParams.rider_used_time = it.riderInfo!!.useTime.toString()
        }
        // Old tags are removed first so a repeated emission does not stack a second set of check
        // boxes; each box adds its name to satisfiedReasons when checked and removes it when
        // unchecked.
        it.reasonList?.support?.let { supportList ->
            activity.findViewById<FlowLayout>(R.id.flowLayoutSatisfaction).removeAllViews()

            supportList.forEach { support ->
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.order_flow_item_evaluation, null)
                val rbtnTag = view.findViewById<CheckBox>(R.id.rbtnTag)
                rbtnTag.text = support.name
                activity.findViewById<FlowLayout>(R.id.flowLayoutSatisfaction).addView(view)
                rbtnTag.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        activity.satisfiedReasons.add(support.name)
                    } else {
                        activity.satisfiedReasons.remove(support.name)
                    }
                }
            }
        }
        // Same pattern for the dissatisfied tags, feeding dissatisfiedReasons.
        it.reasonList?.dissatisfied?.let { unsatisfiedList ->
            activity.findViewById<FlowLayout>(R.id.flowLayoutDissatisfied)
                .removeAllViews()
            unsatisfiedList.forEach { unsatisfied ->
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.order_flow_item_evaluation, null)
                val rbtnTag = view.findViewById<CheckBox>(R.id.rbtnTag)
                rbtnTag.text = unsatisfied.name
                activity.findViewById<FlowLayout>(R.id.flowLayoutDissatisfied)
                    .addView(view)
                rbtnTag.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        activity.dissatisfiedReasons.add(unsatisfied.name)
                    } else {
                        activity.dissatisfiedReasons.remove(unsatisfied.name)
                    }
                }
            }
        }
        if (!submitObserved) {
            submitObserved = true
            // On a successful submit, the screen reports RESULT_OK and closes; a false result does
            // nothing here.
            activity.model.submitResult().a(activity) { success ->
                if (success) {
                    Toaster.s("评价提交成功！")
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }

        if (it.goodsInfo != null) {
            ImageLoaderManager.getInstance()
                .showImageView(
                    activity.findViewById<ImageView>(R.id.ivShopLogo),
                    it.goodsInfo.shopLogo
                ) {
                    b(FastDisplayHelper.dp2px(6))
                }
            activity.findViewById<TextView>(R.id.tvShopName).text = it.goodsInfo.shopName
            // Each goods entry becomes a ListIte with 0 as its third argument, and the list goes
            // to activity.goodsList before a new adapter and layout manager are attached to
            // rvGoods.
            val arrayList = ArrayList<ListIte>()
            it.goodsInfo.list?.forEach { goods ->
                arrayList.add(ListIte(goods.goodsName, goods.goodsId, 0, goods.picture))
            }
            activity.goodsList.a(arrayList)
            activity.findViewById<RecyclerView>(R.id.rvGoods).adapter =
                    RetailEvaluationGoodsAdapter(activity.goodsList)
            activity.findViewById<RecyclerView>(R.id.rvGoods).layoutManager =
                    LinearLayoutManager(activity)
        }
    }

}
