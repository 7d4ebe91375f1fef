/*
 * Backs an image grid for an evaluation form: the pictures live in imageArray, keyed 0 until size,
 * and images exposes them as a MutableList that rebuilds the keys on insert and remove.
 * getItemCount adds one trailing add tile until maxCount is reached. onBindViewHolder loads
 * pictures by URI for the real positions and the add icon for the last one, and forwards taps to
 * onImageClick or onCloseClick with the bound position. Nothing here calls notify after images
 * changes, so callers must refresh the adapter themselves.
 */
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

class EvaluationImageAdapter(block: (adapter: EvaluationImageAdapter) -> Unit) :
    RecyclerView.Adapter<EvaluationImageAdapter.Holder>() {

    /**
     * Keys are list positions, and onBindViewHolder reads by key, so entries put directly here
     * must keep the keys 0 until size.
     */
    val imageArray = SparseArray<String>()

    var onImageClick: ((View, Int) -> Unit)? = null
    var onCloseClick: ((View, Int) -> Unit)? = null

    /**
     * The pictures in order, backed by imageArray: removing one moves the later ones down so the
     * keys stay 0 until size.
     */
    val images: MutableList<String> = object : java.util.AbstractList<String>() {
        override val size: Int
            get() = imageArray.size()

        override fun get(index: Int): String = imageArray.valueAt(index)

        // Replaces the value in place by index, so the keys stay as they are and no rebuild is
        // needed.
        override fun set(index: Int, element: String): String {
            val old = imageArray.valueAt(index)
            imageArray.setValueAt(index, element)
            return old
        }

        override fun add(index: Int, element: String) {
            // Copies the values out, inserts, then rebuilds; AbstractList's add(element) lands
            // here with index equal to size, which appends.
            val values = (0 until imageArray.size()).map { imageArray.valueAt(it) }.toMutableList()
            values.add(index, element)
            rebuild(values)
        }

        override fun removeAt(index: Int): String {
            val values = (0 until imageArray.size()).map { imageArray.valueAt(it) }.toMutableList()
            val removed = values.removeAt(index)
            rebuild(values)
            return removed
        }

        private fun rebuild(values: List<String>) {
            imageArray.clear()
            values.forEachIndexed { key, value -> imageArray.put(key, value) }
        }
    }

    fun images(): MutableList<String> = images

    /**
     * JvmName keeps this apart on the JVM from getImages, the getter of the images property.
     */
    @JvmName("imagesList")
    fun getImages(): MutableList<String> = images

    /**
     * This and the next two setters all write onImageClick, so whichever is called last wins; the
     * three remove setters below share onCloseClick the same way.
     */
    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onImageClick = listener
    }

    fun setItemSelectedListener(listener: (View, Int) -> Unit) {
        onImageClick = listener
    }

    fun setOnAddImageClick(listener: (View, Int) -> Unit) {
        onImageClick = listener
    }

    fun setRemoveListener(listener: (View, Int) -> Unit) {
        onCloseClick = listener
    }

    fun setOnDeleteClickListener(listener: (View, Int) -> Unit) {
        onCloseClick = listener
    }

    fun setOnRemoveImageClick(listener: (View, Int) -> Unit) {
        onCloseClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(Fast4Android.CONTEXT).inflate(R.layout.order_evaluation_image, null))
    }

    // One extra slot for the "add picture" item
    /** Most pictures that can be added; the add tile goes away once they are there. */
    var maxCount = Int.MAX_VALUE

    @JvmName("setMaxCountFn")
    fun setMaxCount(count: Int) {
        maxCount = count
    }

    // After maxCount's initializer, so a limit the block sets is kept.
    init {
        block(this)
    }

    /**
     * For example, with maxCount 3, two pictures give three items, the last being the add tile,
     * and three pictures give three items with no tile.
     */
    override fun getItemCount(): Int = if (imageArray.size() >= maxCount) imageArray.size() else imageArray.size() + 1

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ivLogo = holder.getView<ImageView>(R.id.ivLogo)
        val imageClose = holder.getView<ImageView>(R.id.imageClose)

        ivLogo.setOnClickListener {
            // position is the one captured at bind time, not read again on tap.
            onImageClick?.invoke(it, position)
        }

        imageClose.setOnClickListener {
            onCloseClick?.invoke(it, position)
        }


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
