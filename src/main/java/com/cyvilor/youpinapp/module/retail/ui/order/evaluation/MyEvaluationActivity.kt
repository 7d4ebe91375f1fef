package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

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

/** Shows my evaluation of a retail order and deletes it; RESULT_OK once deleted. */
class MyEvaluationActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        MyEvaluationModel::class,
        ViewModelStoreProvider(this),
        DefaultFactoryProvider(this)
    )

    override fun resId(): Int = R.layout.order_activity_my_evaluation

    override fun initVariables(savedInstanceState: Bundle?) {
        val orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener { model.delEvaluation(this, orderId) }

        model.evaluationInfo.observe(this) {
            findViewById<TextView>(R.id.tvShopName).text = it.shopInfo.shopName
            ImageLoaderManager.getInstance().showImageView(findViewById(R.id.ivShopLogo), it.shopInfo.shopLogo)
            findViewById<TextView>(R.id.tvDate).text = it.reviewInfo.createTime
            findViewById<RatingBar>(R.id.ratingBar).rating = it.reviewInfo.score.toFloatOrNull() ?: 0f
            findViewById<TextView>(R.id.tvContent).text = it.reviewInfo.content
            val liked = it.goodsInfo.orEmpty().filter { g -> g.liked == "1" }.joinToString(",") { g -> g.goodsName }
            findViewById<TextView>(R.id.tvSupportGoods).text = if (liked.isEmpty()) "" else "推荐：$liked"
            val llPictures = findViewById<LinearLayout>(R.id.llPictures)
            llPictures.removeAllViews()
            val size = (72 * resources.displayMetrics.density).toInt()
            it.reviewInfo.picture.orEmpty().forEach { url ->
                val iv = ImageView(this)
                iv.setOnClickListener(EmptyClickListener)
                llPictures.addView(iv, LinearLayout.LayoutParams(size, size))
                ImageLoaderManager.getInstance().showImageView(iv, url)
            }
            findViewById<TextView>(R.id.tvReply).apply {
                text = if (it.reviewInfo.shopReply.isEmpty()) "" else "商家回复：${it.reviewInfo.shopReply}"
                visibility = if (it.reviewInfo.shopReply.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        model.delEvaluationStatus.observe(this) { deleted ->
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

        fun start(activity: Activity, orderId: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, MyEvaluationActivity::class.java).putExtra(KEY_ORDER_ID, orderId), requestCode
            )
        }
    }
}
