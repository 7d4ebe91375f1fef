package com.cyvilor.youpinapp.adapter

import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.ImageLoaderOptions

/**
 * Runs in init, after imageArray and the click callbacks are initialised, so the block can fill
 * images and set callbacks on a ready adapter.
 */
class EvaluationImageAdapter(block: (adapter: EvaluationImageAdapter) -> Unit) :
    RecyclerView.Adapter<EvaluationImageAdapter.Holder>() {

    val imageArray = SparseArray<String>()

    var onImageClick: ((View, Int) -> Unit)? = null
    var onCloseClick: ((View, Int) -> Unit)? = null

    init {
        block(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(Fast4Android.CONTEXT).inflate(R.layout.order_evaluation_image, null))
    }

    // One extra slot for the "add picture" item
    override fun getItemCount(): Int = imageArray.size() + 1

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ivLogo = holder.getView<ImageView>(R.id.ivLogo)
        val imageClose = holder.getView<ImageView>(R.id.imageClose)

        // Listeners are set again on every bind, so the position they report is the one from the
        // latest bind. The trailing add tile reports position == imageArray.size().
        ivLogo.setOnClickListener {
            onImageClick?.invoke(it, position)
        }

        imageClose.setOnClickListener {
            onCloseClick?.invoke(it, position)
        }


        // Positions below size() are images. imageArray[position] looks up by key, so keys must
        // run 0 until size() with no gaps.
        if (position < imageArray.size()) {
            ImageLoaderManager.instance.showImageView(ivLogo, Uri.parse(imageArray[position])) {
                scaleType = ImageLoaderOptions.ScaleType.CENTER_CROP
            }
        } else {
            ivLogo.setImageResource(R.mipmap.icon_add_pic)
        }
    }

    inner class Holder(val itemview: View) : RecyclerView.ViewHolder(itemview) {
        fun <V : View> getView(id: Int): V {
            return itemview.findViewById(id) as V
        }
    }
}
