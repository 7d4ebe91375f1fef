/*
 * Wraps one marquee item view and stores itself in that view's tag, so the holder can be got back
 * from the view. It keeps the avatar and text views, and setData fills both and records the
 * position.
 */
package com.cyvilor.youpinapp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MarqueeBean
import com.cyvilor.youpinapp.util.AppLog

class MarqueeViewHolder(val itemView: View) {
    init {
        itemView.tag = this
    }

    private val avatarView: ImageView = itemView.findViewById(R.id.ivAvatar)

    private val contentView: TextView = itemView.findViewById(R.id.tvMqrqueeContent)

    /**
     * The value stays -1 until setData first runs, and only setData changes it.
     */
    var position = -1
        private set

    fun setData(bean: MarqueeBean, position: Int) {
        this.position = position

        // If starting the avatar load throws, the error is printed and logged, and the content
        // text is still set afterwards.
        try {
            io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(avatarView, bean.avatarUrl) {
                a(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.log(e.message)
        }

        contentView.text = bean.contentText
    }

}
