/*
 * Builds a refund application for one order and sends it through RefundModel. queryRefundGoods
 * fills the goods as check boxes, all checked at first, and the refund amount follows whichever
 * boxes are checked. The reason is set into selectedReason, and pictures come through
 * refreshImageSelection and onActivityResult, each one uploaded as soon as it is picked. The
 * model's picture list is copied into uploaded. submit sends the checked goods, the reason, those
 * picture names and the trimmed text. A submit result opens RefundDetailActivity for the order and
 * closes this screen.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter
import com.cyvilor.youpinapp.data.dto.OrderGoodsItem
import com.cyvilor.youpinapp.util.formatPrice
import com.cyvilor.youpinapp.util.pickedPicturePath
import com.tbruyelle.rxpermissions2.RxPermissions
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * Applies for a refund of a restaurant order: the goods to refund, a reason from the shop's list,
 * a text and up to [MAX_PICTURES] photos (camera or gallery, uploaded as they are picked).
 * A submitted application opens its progress (RefundDetailActivity).
 */
class RefundActivity : AbstractActivity<ViewDataBinding>() {

    val model by ViewModelLazy(RefundModel::class, RefundActivityViewModelStore(this), RefundActivityDefaultFactory(this))

    /** The reason chosen in RefundDialog; empty until one is chosen. */
    var selectedReason = ""

    /** The picture tile last tapped: a picture to replace, or the add tile (== number of pictures). */
    var selectedImageIndex = 0

    private var orderId = ""

    private lateinit var imageAdapter: EvaluationImageAdapter

    /** Uploaded picture names by picture position. */
    private val uploaded = ArrayList<String>()

    /**
     * Each goods row's check box paired with its goods; rebuilt on every refund info and read by
     * showAmount and submit.
     */
    private val goodsChecks = ArrayList<Pair<CheckBox, OrderGoodsItem>>()

    override fun resId(): Int = R.layout.order_activity_refund

    override fun initVariables(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        // May be null; it is handed on as is to the phone listener.
        val phone = intent.getStringExtra(KEY_PHONE)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvPhone).setOnClickListener(RefundPhoneClickListener(this, phone))
        findViewById<TextView>(R.id.tvSelectReason).setOnClickListener(RefundReasonClickListener(this))

        imageAdapter = EvaluationImageAdapter(RefundImageAdapterConfigurer(this))
        imageAdapter.setMaxCount(MAX_PICTURES)
        findViewById<RecyclerView>(R.id.rvImages).apply {
            // Four picture tiles per row.
            layoutManager = GridLayoutManager(this@RefundActivity, 4)
            adapter = imageAdapter
        }

        model.getRefundInfo().observe(this) { info ->
            val llGoods = findViewById<LinearLayout>(R.id.llGoods)
            // The rows and the pairs are both cleared first, so a second delivery of the info
            // replaces the rows instead of adding to them.
            llGoods.removeAllViews()
            goodsChecks.clear()
            info.orderGoods.orEmpty().forEach { goods ->
                val check = CheckBox(this)
                check.text = "${goods.goodsName} x${goods.goodsNumber}  ¥${formatPrice(goods.goodsTotalPrice)}"
                check.isChecked = true
                // Any check change recomputes the amount.
                check.setOnCheckedChangeListener { _, _ -> showAmount() }
                llGoods.addView(check)
                goodsChecks.add(check to goods)
            }
            showAmount()
        }
        model.getPictures().observe(this) { names ->
            uploaded.clear()
            uploaded.addAll(names)
        }
        model.getSubmitResult().observe(this) {
            Toaster.s("退款申请已提交")
            RefundDetailActivity.start(this, orderId)
            finish()
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }

        model.queryRefundGoods(this, orderId)
    }

    private fun showAmount() {
        // Sums goodsTotalPrice over the checked rows, counting a price that is not a number as 0.
        // Example: "12.50" and "8" checked give 20.5, which is passed to formatPrice as "20.5".
        val sum = goodsChecks.filter { it.first.isChecked }.sumOf { it.second.goodsTotalPrice.toDoubleOrNull() ?: 0.0 }
        findViewById<TextView>(R.id.tvRefundAmount).text = "退款金额：¥${formatPrice(sum.toString())}"
    }

    /** A picture tile was tapped: asks for the camera and storage, then offers camera or gallery. */
    fun refreshImageSelection() {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(RefundImagePermissionConsumer(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When pickedPicturePath gives no path, nothing changes.
        val path = pickedPicturePath(requestCode, resultCode, data) ?: return
        val images = imageAdapter.images
        // An index inside the list replaces that picture, and the add tile's index equals the
        // size, so it appends. Example: with 2 pictures, index 0 replaces the first and index 2
        // adds a third.
        if (selectedImageIndex < images.size) images[selectedImageIndex] = path else images.add(path)
        imageAdapter.notifyDataSetChanged()
        // The tile shows the local path at once; the uploaded name arrives later through
        // getPictures.
        model.uploadImage(this, path)
    }

    private fun submit() {
        val goods = goodsChecks.filter { it.first.isChecked }.map { it.second }
        // Goods are checked before the reason, so with neither chosen only the goods message
        // shows.
        if (goods.isEmpty()) {
            Toaster.s("请选择退款商品")
            return
        }
        if (selectedReason.isEmpty()) {
            Toaster.s("请选择退款原因")
            return
        }
        // The text may be empty; only goods and a reason are required.
        val content = findViewById<EditText>(R.id.editContent).text.toString().trim()
        // Empty picture names are left out of the copy sent with the application.
        model.submitRefund(this, orderId, selectedReason, ArrayList(uploaded.filter { it.isNotEmpty() }), content, goods)
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_PHONE = "phone"
        const val MAX_PICTURES = 3

        fun start(activity: Activity, orderId: String, phone: String) {
            activity.startActivity(
                Intent(activity, RefundActivity::class.java).putExtra(KEY_ORDER_ID, orderId).putExtra(KEY_PHONE, phone)
            )
        }

        /**
         * requireActivity throws if the fragment is not attached to an activity.
         */
        fun start(fragment: Fragment, orderId: String, phone: String) = start(fragment.requireActivity(), orderId, phone)
    }
}
