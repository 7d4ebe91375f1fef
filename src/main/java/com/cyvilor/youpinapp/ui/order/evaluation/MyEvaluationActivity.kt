/*
 * Loads the user's evaluation of one order and lets the user delete it. The order id from start is
 * passed to queryMyEvaluation and to delEvaluation. The evaluation LiveData fills the shared
 * layout through showMyEvaluation, and a true deleteResult ends the screen through
 * finishDeletedEvaluation.
 */
package com.cyvilor.youpinapp.ui.order.evaluation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity

/** Shows my evaluation of a restaurant order and deletes it; RESULT_OK once deleted. */
class MyEvaluationActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        MyEvaluationModel::class,
        MyEvaluationActivityViewModelStore(this),
        MyEvaluationActivityDefaultFactory(this)
    )

    override fun resId(): Int = R.layout.order_activity_my_evaluation

    override fun initVariables(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty id, which is still queried.
        val orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener { model.delEvaluation(this, orderId) }

        model.evaluation.observe(this) {
            // Null pictures or replies become empty lists. Each shop reply becomes one line with
            // the reply prefix, and no replies give an empty string, which hides the reply row. No
            // picture click is passed, so pictures do nothing when tapped.
            showMyEvaluation(
                it.shopInfo.shopName, it.shopInfo.logoImg, it.createdDate, it.evaluateInfo.population,
                it.evaluateInfo.content, it.evaluateInfo.supportGoods, it.evaluateInfo.picture.orEmpty(),
                it.evaluateInfo.shopReply.orEmpty().joinToString("\n") { r -> "商家回复：${r.content}" }
            )
        }
        // A false result leaves the screen open.
        model.deleteResult.observe(this) { deleted ->
            if (deleted) finishDeletedEvaluation()
        }
        model.queryMyEvaluation(this, orderId)
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"

        fun start(activity: Activity, requestCode: Int, orderId: String) {
            activity.startActivityForResult(
                Intent(activity, MyEvaluationActivity::class.java).putExtra(KEY_ORDER_ID, orderId), requestCode
            )
        }
    }
}
