/*
 * Shows an order's shop, dishes and rider from EvaluationModel and sends the user's evaluation
 * back to it. initVariables wires the views and observers before calling queryEvaluation, so the
 * loaded evaluation reaches show and a later submitted event closes the screen. submit combines
 * the loaded evaluation with the ratings, text, hide box, each dish's evaluationType and the rider
 * buttons into one OrderEvaluation.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.EvaluationGoodsAdapter
import com.cyvilor.youpinapp.data.dto.Evaluation
import com.cyvilor.youpinapp.data.dto.Goods
import com.cyvilor.youpinapp.data.dto.GoodsEvaluation
import com.cyvilor.youpinapp.data.dto.OrderEvaluation
import com.cyvilor.youpinapp.data.dto.RiderEvaluation
import com.cyvilor.youpinapp.data.dto.ShopEvaluation
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pineapple.ImageLoaderManager

/**
 * Evaluates a restaurant order: scores for taste and packing, a text, a thumb up or down per
 * dish and, for a delivered order, for the rider. The result is RESULT_OK once the server took it.
 */
class EvaluationActivity : AbstractActivity<ViewDataBinding>() {

    private val model by viewModels<EvaluationModel>()

    private val goodsList = ObservableArrayList<Goods>()

    /**
     * Empty when the intent has no order id; it is still used as is for the query and the
     * submission.
     */
    private var orderId = ""

    /** Self-taken orders have no rider to evaluate. */
    private var selfTake = false

    override fun resId(): Int = R.layout.order_activity_evaluation

    override fun initVariables(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        selfTake = intent.getBooleanExtra(KEY_SELF_TAKE, false)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvGoods).apply {
            layoutManager = LinearLayoutManager(this@EvaluationActivity)
            adapter = EvaluationGoodsAdapter(goodsList)
        }
        // Hidden until show decides whether a rider can be evaluated.
        findViewById<View>(R.id.clRider).visibility = View.GONE

        model.evaluation.observe(this) { show(it) }
        model.submitted.observe(this) {
            Toaster.s("评价成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }

        // Runs last, once the observers that handle its results are in place.
        model.queryEvaluation(this, orderId)
    }

    private fun show(evaluation: Evaluation) {
        findViewById<TextView>(R.id.tvShopName).text = evaluation.goods_info.shop_name
        ImageLoaderManager.getInstance()
            .showImageView(findViewById(R.id.ivShopLogo), evaluation.goods_info.shop_logo)
        goodsList.clear()
        goodsList.addAll(evaluation.goods_info.list)

        val rider = evaluation.riderInfo
        // The rider part needs both rider data and an order that was not self-taken; submit
        // repeats the same test, so it never reads the buttons of a hidden section.
        if (rider == null || selfTake) {
            findViewById<View>(R.id.clRider).visibility = View.GONE
        } else {
            findViewById<View>(R.id.clRider).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvName).text = rider.rider_name
            // use_time is treated as seconds: "1500" shows 25 minutes, and a non-numeric value
            // shows 0.
            findViewById<TextView>(R.id.tvTime).text = "${(rider.use_time.toIntOrNull() ?: 0) / 60}分钟送达"
        }
    }

    private fun submit() {
        // Nothing is sent before the evaluation has loaded, because the rider check below needs
        // it.
        val evaluation = model.evaluation.value ?: return
        // toInt drops fractions, so a half star counts as 0 and 3.5 counts as 3.
        val flavor = findViewById<RatingBar>(R.id.ratingBarTaste).rating.toInt()
        val packing = findViewById<RatingBar>(R.id.ratingBarPackage).rating.toInt()
        // Both scores are needed before anything is sent.
        if (flavor <= 0 || packing <= 0) {
            Toaster.s("请为口味和包装评分")
            return
        }
        val content = findViewById<EditText>(R.id.editContent).text.toString().trim()

        val params = OrderEvaluation()
        params.orderId = orderId
        params.hide = if (findViewById<CheckBox>(R.id.cbHide).isChecked) 1 else 0
        // The first score is the average rounded half up by integer division: 4 and 5 give 10 / 2
        // = 5, while 4 and 4 give 9 / 2 = 4.
        params.shop = ShopEvaluation((flavor + packing + 1) / 2, flavor, packing, content, "")
        // Only the dishes given a thumb up or down are sent.
        goodsList.filter { it.evaluationType != 0 }.forEach {
            // evaluationType is sent in its string form.
            params.goods.add(GoodsEvaluation(it.goods_id, it.goods_name, it.evaluationType.toString()))
        }
        val rider = evaluation.riderInfo
        if (rider != null && !selfTake) {
            // 1 for rbtnRiderZan, 2 for rbtnRiderCai, 0 when neither is checked; with 0 no rider
            // evaluation is attached.
            val support = when {
                findViewById<RadioButton>(R.id.rbtnRiderZan).isChecked -> 1
                findViewById<RadioButton>(R.id.rbtnRiderCai).isChecked -> 2
                else -> 0
            }
            if (support != 0) {
                // A non-numeric use_time is sent as 0.
                params.rider = RiderEvaluation(support, "", rider.arrived_time, rider.use_time.toIntOrNull() ?: 0, "")
            }
        }
        model.submitEvaluation(this, params)
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_SELF_TAKE = "self_take"

        /**
         * A plain start with no result, and selfTake left false.
         */
        fun open(activity: Activity, orderId: String) {
            activity.startActivity(Intent(activity, EvaluationActivity::class.java).putExtra(KEY_ORDER_ID, orderId))
        }

        /** Starts for a result; [selfTake] hides the rider part. */
        fun start(activity: Activity, orderId: String, requestCode: Int, selfTake: Boolean) {
            val intent = Intent(activity, EvaluationActivity::class.java)
                .putExtra(KEY_ORDER_ID, orderId)
                .putExtra(KEY_SELF_TAKE, selfTake)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
