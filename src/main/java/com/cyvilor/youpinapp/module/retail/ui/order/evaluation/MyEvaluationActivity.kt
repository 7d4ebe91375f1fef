/*
 * Loads the user's evaluation of one order and lets them delete it. initVariables wires the back
 * and delete buttons and observes evaluationInfo, which renders through showMyEvaluation. It also
 * observes delEvaluationStatus, which closes the page through finishDeletedEvaluation. The query
 * starts only after both observers are registered.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.order.evaluation.finishDeletedEvaluation
import com.cyvilor.youpinapp.ui.order.evaluation.showMyEvaluation
import io.github.evnevan.fast4android.arch.AbstractActivity

/** Shows my evaluation of a retail order and deletes it; RESULT_OK once deleted. */
class MyEvaluationActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        MyEvaluationModel::class,
        ViewModelStoreProvider(this),
        DefaultFactoryProvider(this)
    )

    override fun resId(): Int = R.layout.order_activity_my_evaluation

    override fun initVariables(savedInstanceState: Bundle?) {
        // A missing order id becomes an empty string and is still sent to both the query and the
        // delete.
        val orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener { model.delEvaluation(this, orderId) }

        // Liked goods are those whose liked is "1", joined by commas: A liked, B not, C liked
        // gives "A,C". An empty shop reply is passed as an empty string without the reply prefix.
        model.evaluationInfo.observe(this) {
            showMyEvaluation(
                it.shopInfo.shopName, it.shopInfo.shopLogo, it.reviewInfo.createTime, it.reviewInfo.score,
                it.reviewInfo.content,
                it.goodsInfo.orEmpty().filter { g -> g.liked == "1" }.joinToString(",") { g -> g.goodsName },
                it.reviewInfo.picture.orEmpty(),
                if (it.reviewInfo.shopReply.isEmpty()) "" else "商家回复：${it.reviewInfo.shopReply}",
                EmptyClickListener
            )
        }
        // A false status is ignored; only true closes the page.
        model.delEvaluationStatus.observe(this) { deleted ->
            if (deleted) finishDeletedEvaluation()
        }
        model.queryMyEvaluation(this, orderId)
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"

        fun start(activity: Activity, orderId: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, MyEvaluationActivity::class.java).putExtra(KEY_ORDER_ID, orderId), requestCode
            )
        }
    }
}
