/*
 * Lets the user write an order remark and returns it to the caller as the trimmed "data" extra
 * with RESULT_OK when Complete is tapped. A counter shows the current length out of 30. History
 * and hot remark tags from ConfirmOrderModel.queryRemark appear as tappable chips in two flow
 * layouts, and tapping a chip appends its name to the text. The observer is registered before the
 * query starts, so the loaded result reaches it.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.widget.FlowLayout
import com.scwang.smartrefresh.layout.util.DensityUtil

import io.github.evnevan.fast4android.arch.AbstractActivity

class OrderRemarkActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * Scoped to this activity through viewModels, so it lives only as long as this page.
     */
    private val model: ConfirmOrderModel by viewModels()

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tvComplete).setOnClickListener {
            val intent = Intent()
            // Trimmed text; an empty box still returns the extra, as an empty string.
            intent.putExtra("data", findViewById<EditText>(R.id.editContent).text.toString().trim())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        findViewById<EditText>(R.id.editContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counts the raw untrimmed length, including the spaces that chip taps add.
                findViewById<TextView>(R.id.tvCount).text = "${findViewById<EditText>(R.id.editContent).text.length}/30"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Cleared only once, before observing; the observer adds chips without clearing, so each
        // emission appends more.
        findViewById<FlowLayout>(R.id.flHistory).removeAllViews()
        findViewById<FlowLayout>(R.id.flHot).removeAllViews()
        model.remark.observe(this, Observer {
            it.historyNote?.forEach { note ->
                val view = LayoutInflater.from(this).inflate(R.layout.order_flow_item_tag, null) as TextView
                view.text = note.name
                view.setOnClickListener {
                    // Appends two spaces and the tag name, e.g. "fast" plus tag "no ice" gives
                    // "fast  no ice"; an empty box gives "  no ice".
                    findViewById<EditText>(R.id.editContent).setText("${findViewById<EditText>(R.id.editContent).text}  ${note.name}")
                }
                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, DensityUtil.dp2px(30f)).apply {
                    bottomMargin = DensityUtil.dp2px(10f)
                }
                findViewById<FlowLayout>(R.id.flHistory).addView(view, layoutParams)
            }
            // Builds the chips the same way as the history tags, but adds them to the hot layout.
            it.hotNote?.forEach { note ->
                val view = LayoutInflater.from(this).inflate(R.layout.order_flow_item_tag, null) as TextView
                view.text = note.name
                view.setOnClickListener {
                    findViewById<EditText>(R.id.editContent).setText("${findViewById<EditText>(R.id.editContent).text}  ${note.name}")
                }
                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, DensityUtil.dp2px(30f)).apply {
                    bottomMargin = DensityUtil.dp2px(10f)
                }
                findViewById<FlowLayout>(R.id.flHot).addView(view, layoutParams)
            }
        })

        model.queryRemark()
    }

    override fun resId(): Int {
        return R.layout.order_activity_orderremark
    }
}
