package com.cyvilor.youpinapp.ui.order.evaluation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pineapple.ImageLoaderManager

/** Shows my evaluation of a restaurant order and deletes it; RESULT_OK once deleted. */
class MyEvaluationActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        MyEvaluationModel::class,
        MyEvaluationActivityViewModelStore(this),
        MyEvaluationActivityDefaultFactory(this)
    )

    override fun resId(): Int = R.layout.order_activity_my_evaluation

    override fun initVariables(savedInstanceState: Bundle?) {
        val orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener { model.delEvaluation(this, orderId) }

        model.evaluation.observe(this) {
            findViewById<TextView>(R.id.tvShopName).text = it.shopInfo.shopName
            ImageLoaderManager.getInstance().showImageView(findViewById(R.id.ivShopLogo), it.shopInfo.logoImg)
            findViewById<TextView>(R.id.tvDate).text = it.createdDate
            findViewById<RatingBar>(R.id.ratingBar).rating = it.evaluateInfo.population.toFloatOrNull() ?: 0f
            findViewById<TextView>(R.id.tvContent).text = it.evaluateInfo.content
            findViewById<TextView>(R.id.tvSupportGoods).text =
                if (it.evaluateInfo.supportGoods.isEmpty()) "" else "推荐：${it.evaluateInfo.supportGoods}"
            val llPictures = findViewById<LinearLayout>(R.id.llPictures)
            llPictures.removeAllViews()
            val size = (72 * resources.displayMetrics.density).toInt()
            it.evaluateInfo.picture.orEmpty().forEach { url ->
                val iv = ImageView(this)
                llPictures.addView(iv, LinearLayout.LayoutParams(size, size))
                ImageLoaderManager.getInstance().showImageView(iv, url)
            }
            val reply = it.evaluateInfo.shopReply.orEmpty().joinToString("\n") { r -> "商家回复：${r.content}" }
            findViewById<TextView>(R.id.tvReply).apply {
                text = reply
                visibility = if (reply.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        model.deleteResult.observe(this) { deleted ->
            if (deleted) {
                Toaster.s("删除成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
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
