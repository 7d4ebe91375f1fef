package com.cyvilor.youpinapp.ui.order.evaluation

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.Toaster
import io.github.evnevan.pineapple.ImageLoaderManager

/**
 * Fills order_activity_my_evaluation, the layout of both "my evaluation" screens (restaurant and
 * retail). An empty [likedGoods] leaves its row blank and an empty [reply] hides its row; each
 * picture gets [onPictureClick] when one is given.
 */
fun Activity.showMyEvaluation(
    shopName: String,
    shopLogo: String,
    date: String,
    score: String,
    content: String,
    likedGoods: String,
    pictures: List<String>,
    reply: String,
    onPictureClick: View.OnClickListener? = null
) {
    findViewById<TextView>(R.id.tvShopName).text = shopName
    ImageLoaderManager.getInstance().showImageView(findViewById(R.id.ivShopLogo), shopLogo)
    findViewById<TextView>(R.id.tvDate).text = date
    findViewById<RatingBar>(R.id.ratingBar).rating = score.toFloatOrNull() ?: 0f
    findViewById<TextView>(R.id.tvContent).text = content
    findViewById<TextView>(R.id.tvSupportGoods).text = if (likedGoods.isEmpty()) "" else "推荐：$likedGoods"
    val llPictures = findViewById<LinearLayout>(R.id.llPictures)
    llPictures.removeAllViews()
    val size = (72 * resources.displayMetrics.density).toInt()
    pictures.forEach { url ->
        val iv = ImageView(this)
        onPictureClick?.let { iv.setOnClickListener(it) }
        llPictures.addView(iv, LinearLayout.LayoutParams(size, size))
        ImageLoaderManager.getInstance().showImageView(iv, url)
    }
    findViewById<TextView>(R.id.tvReply).apply {
        text = reply
        visibility = if (reply.isEmpty()) View.GONE else View.VISIBLE
    }
}

/** Once the evaluation is deleted: says so and ends the screen with RESULT_OK. */
fun Activity.finishDeletedEvaluation() {
    Toaster.s("删除成功")
    setResult(Activity.RESULT_OK)
    finish()
}
