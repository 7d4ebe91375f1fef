/*
 * Collects an evaluation of a retail order and submits it. initVariables sets up a four-column
 * picture grid capped at MAX_PICTURES, copies the model's uploaded URLs into uploaded, passes
 * model.evaluate to EvaluateObserver and queries the order. A picture pick goes through
 * selectImage and the permission consumer to onActivityResult, which places the path at
 * selectedImagePosition and uploads it. submit copies the ratings, text, hide flag, goods thumbs
 * and rider choice into evaluateParams and sends them, but does nothing until the evaluate data
 * has arrived.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RatingBar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter
import com.cyvilor.youpinapp.data.dto.ListIte
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderEvaluation
import com.cyvilor.youpinapp.util.pickedPicturePath
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.base.Toaster

/**
 * Evaluates a retail order: scores for the goods' quality and packing, a text and photos, a thumb
 * up or down per good and, for a delivered order, the rider with tags. RESULT_OK once the server
 * took it.
 */
class RetailEvaluationActivity : AbstractActivity<ViewDataBinding>() {

    val model: RetailEvaluationModel by ViewModelLazy(
        RetailEvaluationModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this)
    )

    /** What is sent; EvaluateObserver fills the order, store and rider parts. */
    val evaluateParams = RetailOrderEvaluation()
    var orderId = ""

    /** No rider block (an order taken at the store). */
    var hideRiderInfo = false
    /**
     * submit sends only one of this list and the next, picked by the rider thumb.
     */
    val satisfiedReasons = ArrayList<String>()
    val dissatisfiedReasons = ArrayList<String>()
    /**
     * The goods to thumb up or down. submit sends only the entries whose support is not 0.
     */
    val goodsList = io.github.evnevan.pomelo.d.a<ListIte>(EvaluationDiffCallback())

    /** The picture tile last tapped: a picture to replace, or the add tile. */
    var selectedImagePosition = 0
    private lateinit var imageAdapter: EvaluationImageAdapter
    /**
     * Server URLs of the uploaded pictures, replaced as a whole on each imageUrls update. submit
     * joins its non-empty entries.
     */
    private val uploaded = ArrayList<String>()

    override fun resId(): Int = R.layout.retail_evaluation_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        imageAdapter = EvaluationImageAdapter(EvaluationImageAdapterSetup(this))
        imageAdapter.setMaxCount(MAX_PICTURES)
        findViewById<RecyclerView>(R.id.rvImages).apply {
            layoutManager = GridLayoutManager(this@RetailEvaluationActivity, 4)
            adapter = imageAdapter
        }
        model.imageUrls.observe(this, Observer<ArrayList<String>> {
            uploaded.clear()
            uploaded.addAll(it)
        })
        model.evaluate.observe(this, EvaluateObserver(this))
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }
        // The query runs after all observers are registered.
        model.queryEvaluation(this, orderId)
    }

    /** A picture tile was tapped: asks for the camera and storage, then offers camera or gallery. */
    fun selectImage() {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(CameraPermissionConsumer(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null path means the result was not a picked picture, and it is ignored.
        val path = pickedPicturePath(requestCode, resultCode, data) ?: return
        val images = imageAdapter.images()
        // With two pictures shown, position 1 replaces the second and position 2 appends a third.
        // The local path shows at once while the upload runs.
        if (selectedImagePosition < images.size) images[selectedImagePosition] = path else images.add(path)
        imageAdapter.notifyDataSetChanged()
        // uploaded changes only when the model posts imageUrls, not here.
        model.uploadImage(this, path)
    }

    private fun submit() {
        // Submitting before the evaluation data has loaded does nothing.
        if (model.evaluate.value == null) return
        // Ratings are truncated to whole numbers, so 0.5 becomes 0 and is rejected below.
        val quality = findViewById<RatingBar>(R.id.ratingBarQuality).rating.toInt()
        val packing = findViewById<RatingBar>(R.id.ratingBarPackage).rating.toInt()
        if (quality <= 0 || packing <= 0) {
            Toaster.s("请为商品质量和包装评分")
            return
        }
        evaluateParams.quality = quality
        evaluateParams.packing = packing
        // The overall score is the average rounded half up. Quality 4 and packing 5 give (4+5+1)/2
        // = 5; 3 and 3 give 3.
        evaluateParams.population = (quality + packing + 1) / 2
        evaluateParams.content = findViewById<EditText>(R.id.editContent).text.toString().trim()
        evaluateParams.picture = uploaded.filter { it.isNotEmpty() }.joinToString(",")
        evaluateParams.hide = if (findViewById<CheckBox>(R.id.cbHide).isChecked) 1 else 0
        // Goods with no thumb (support 0) are left out of the JSON.
        evaluateParams.goods_reviews = Gson().toJson(goodsList.filter { it.support != 0 })
        // Rider fields are set only when rider_info is 1. Otherwise they keep whatever
        // evaluateParams already held.
        if (evaluateParams.rider_info == 1) {
            // 1 is thumb up, 2 is thumb down, 0 is neither.
            evaluateParams.rider_support = when {
                findViewById<RadioButton>(R.id.rbtnRiderZan).isChecked -> 1
                findViewById<RadioButton>(R.id.rbtnRiderCai).isChecked -> 2
                else -> 0
            }
            // Thumb down sends the dissatisfied tags; thumb up or no choice sends the satisfied
            // ones.
            evaluateParams.rider_tags = (if (evaluateParams.rider_support == 2) dissatisfiedReasons else satisfiedReasons).joinToString(",")
        }
        model.submitEvaluation(this, evaluateParams)
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"
        const val MAX_PICTURES = 3

        fun start(activity: Activity, orderId: String) {
            activity.startActivity(Intent(activity, RetailEvaluationActivity::class.java).putExtra(KEY_ORDER_ID, orderId))
        }

        /**
         * Only this form lets the caller receive RESULT_OK under its request code.
         */
        fun start(activity: Activity, orderId: String, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, RetailEvaluationActivity::class.java).putExtra(KEY_ORDER_ID, orderId), requestCode)
        }
    }
}

/** Observes [owner]'s lifetime, as `submitResult().a(activity) { }` reads. */
internal fun <T> LiveData<T>.a(owner: LifecycleOwner, observer: (T) -> Unit) = observe(owner, Observer<T> { observer(it) })
