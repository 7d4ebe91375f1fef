package com.cyvilor.youpinapp.ui.mine.feedback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter
import com.luck.picture.lib.PictureSelector
import com.tbruyelle.rxpermissions2.RxPermissions
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

/**
 * 意见反馈: a type (建议 1 / 问题 2), the text and up to 3 photos (each uploaded as it is picked);
 * submitting sends them and closes the screen.
 */
class FeedbackActivity : AbstractActivity<ViewDataBinding>() {

    private val model: FeedbackModel by ViewModelLazy(FeedbackModel::class, FeedbackActivityStoreProvider(this), FeedbackActivityFactoryProvider(this))

    private lateinit var imageAdapter: EvaluationImageAdapter

    /** The photo slot the next picked photo goes into. */
    var selectedPosition = 0

    override fun resId(): Int = R.layout.mine_activity_feedback

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("意见反馈")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        imageAdapter = EvaluationImageAdapter { EvaluationImageConfigurer(this).configure(it) }
        findViewById<RecyclerView>(R.id.rvImages).apply {
            layoutManager = GridLayoutManager(this@FeedbackActivity, 4)
            adapter = imageAdapter
        }
        model.imagesLiveData.observe(this, Observer { urls ->
            val url = urls.lastOrNull()
            if (!url.isNullOrEmpty()) {
                imageAdapter.imageArray.put(selectedPosition, url)
                imageAdapter.notifyDataSetChanged()
            }
        })
        model.submitResultLiveData.observe(this, Observer { ok ->
            if (ok) {
                Toaster.s("感谢您的反馈")
                finish()
            }
        })

        val content = findViewById<EditText>(R.id.etContent)
        val submit = findViewById<TextView>(R.id.tvSubmit)
        content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                submit.isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        submit.setOnClickListener {
            val type = if (findViewById<RadioGroup>(R.id.rgType).checkedRadioButtonId == R.id.rbProblem) 2 else 1
            val images = imageAdapter.images.filter { it.isNotEmpty() }
            model.submitFeedback(this, type, images.takeIf { it.isNotEmpty() }?.toTypedArray(), content.text.toString().trim())
        }
    }

    /** Asks for the camera and storage, then offers the camera or the gallery. */
    fun selectImage() {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(PermissionResultObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == 257 || requestCode == 258)) {
            val picked = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
            val path = picked.compressPath?.takeIf { it.isNotEmpty() } ?: picked.path
            model.uploadImage(this, path)
        }
    }
}
