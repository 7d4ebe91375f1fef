/*
 * Builds the refund form from the order detail passed to start: one checkbox per goods, a refund
 * amount recomputed from the checked rows, a reason picked in a dialog, and up to MAX_PICTURES
 * pictures. RetailRefundModel carries the network side. initVariables asks it for cancel reasons,
 * and each picked picture goes to uploadImage, whose URLs come back through imageList.
 * submitRefund's answer arrives through submitResult. onActivityResult puts a picked picture at
 * selectedImagePosition, so that field must be set before selectImage starts the pick.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter
import com.cyvilor.youpinapp.common.dialog.RefundDialog
import com.cyvilor.youpinapp.data.dto.CancelreasonItem
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsListItem
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderDetail
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.pickedPicturePath
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.base.Toaster

/**
 * Applies for a refund of a retail order: the goods to refund (all checked at first), a reason
 * from the store's list, a text and photos (camera or gallery, uploaded as they are picked).
 * A submitted application opens its progress (RetailRefundDetailActivity).
 */
class RetailRefundActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * Created on first access, which is the first observe call in initVariables.
     */
    val model: RetailRefundModel by ViewModelLazy(
        RetailRefundModel::class,
        RetailRefundActivityViewModelStoreProvider(this),
        RetailRefundActivityViewModelFactoryProvider(this)
    )

    /** The picture tile last tapped: a picture to replace, or the add tile. */
    var selectedImagePosition = 0

    private var orderId = ""
    /**
     * Empty until the dialog returns a reason; submit refuses while it is empty.
     */
    private var selectedReason = ""
    private lateinit var imageAdapter: EvaluationImageAdapter
    /**
     * Server URLs of the uploaded pictures, replaced whole on every imageList emission; submit
     * sends only the non-empty ones.
     */
    private val uploaded = ArrayList<String>()
    /**
     * Each goods row's checkbox with its goods, in the order of the detail's goodsList; both the
     * amount and the submission read it.
     */
    private val goodsChecks = ArrayList<Pair<CheckBox, GoodsListItem>>()

    override fun resId(): Int = R.layout.order_activity_refund

    override fun initVariables(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        val detail: RetailOrderDetail? = intent.getParcelableExtra(KEY_DETAIL)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvPhone).visibility = View.GONE
        findViewById<TextView>(R.id.tvSelectReason).setOnClickListener { chooseReason() }

        imageAdapter = EvaluationImageAdapter { RetailRefundAdapterConfigurer(this).configureAdapter(it) }
        imageAdapter.setMaxCount(MAX_PICTURES)
        findViewById<RecyclerView>(R.id.rvImages).apply {
            layoutManager = GridLayoutManager(this@RetailRefundActivity, 4)
            adapter = imageAdapter
        }

        val llGoods = findViewById<LinearLayout>(R.id.llGoods)
        // A missing detail or goods list adds no rows, which leaves the amount at 0 and makes
        // submit refuse for lack of goods.
        detail?.goodsList.orEmpty().forEach { goods ->
            val check = CheckBox(this)
            check.text = "${goods.goodsName} x${PriceFormatter.format(goods.goodsNumber)}  ¥${PriceFormatter.format(goods.totalPrice)}"
            // All rows start checked, so by default the whole order is refunded and total goes out
            // as 1.
            check.isChecked = true
            check.setOnCheckedChangeListener { _, _ -> showAmount() }
            llGoods.addView(check)
            goodsChecks.add(check to goods)
        }
        // Shows the sum of every row before any toggle.
        showAmount()

        model.imageList.observe(this, Observer<ArrayList<String>> {
            uploaded.clear()
            uploaded.addAll(it)
        })
        // Any emission is taken as success: a toast, then the refund progress for the same order
        // opens and this screen closes.
        model.submitResult.observe(this, Observer<Boolean> {
            Toaster.s("退款申请已提交")
            RetailRefundDetailActivity.start(this, orderId)
            finish()
        })
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }
        // Loads the reasons the dialog lists; if the dialog is opened before they arrive, it lists
        // none.
        model.queryCancelReason()
    }

    private fun showAmount() {
        val sum = goodsChecks.filter { it.first.isChecked }.sumOf { it.second.totalPrice.toDouble() }
        findViewById<TextView>(R.id.tvRefundAmount).text = "退款金额：¥${PriceFormatter.format(sum)}"
    }

    private fun chooseReason() {
        val tag = RefundDialog::class.java.name
        // Each reason is wrapped unchecked; the current pick is passed to the dialog separately as
        // selectedReason.
        val reasons = ArrayList((model.cancelReasons.value ?: arrayListOf()).map { CancelreasonItem(false, it) })
        val dialog = RefundDialog.newInstance(supportFragmentManager, tag, reasons, selectedReason)
        dialog.show(supportFragmentManager, tag)
        dialog.setReasonListener { reason ->
            if (reason.isNotEmpty()) {
                selectedReason = reason
                findViewById<TextView>(R.id.tvSelectReason).text = "* $reason"
            }
        }
    }

    /** A picture tile was tapped: asks for the camera and storage, then offers camera or gallery. */
    fun selectImage() {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(RetailRefundImageConsumer(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null, from a cancelled pick or another request, leaves the tiles and uploads unchanged.
        val path = pickedPicturePath(requestCode, resultCode, data) ?: return
        val images = imageAdapter.getImages()
        // Example: with two pictures, position 1 replaces the second and position 2 appends a
        // third.
        if (selectedImagePosition < images.size) images[selectedImagePosition] = path else images.add(path)
        imageAdapter.notifyDataSetChanged()
        // The tile already shows the local path; the uploaded URL reaches uploaded only through
        // imageList.
        model.uploadImage(this, path)
    }

    private fun submit() {
        val goods = goodsChecks.filter { it.first.isChecked }.map { it.second }
        if (goods.isEmpty()) {
            Toaster.s("请选择退款商品")
            return
        }
        if (selectedReason.isEmpty()) {
            Toaster.s("请选择退款原因")
            return
        }
        val content = findViewById<EditText>(R.id.editContent).text.toString().trim()
        // Each goods is sent with its full goodsNumber, so a checked row refunds its whole
        // quantity. Gson turns the list into a JSON array of objects with id and num.
        val list = goods.map { mapOf("id" to it.goodsId, "num" to it.goodsNumber) }
        // total is 1 only when every row is checked. num counts checked rows, not pieces. The
        // picture URLs are joined with commas.
        model.submitRefund(
            this, orderId, selectedReason,
            if (goods.size == goodsChecks.size) 1 else 0,
            goods.size, content,
            uploaded.filter { it.isNotEmpty() }.joinToString(","),
            1, Gson().toJson(list)
        )
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_DETAIL = "detail"
        const val MAX_PICTURES = 3

        fun start(activity: Activity, orderId: String, orderDetail: RetailOrderDetail) {
            activity.startActivity(
                Intent(activity, RetailRefundActivity::class.java)
                    .putExtra(KEY_ORDER_ID, orderId)
                    .putExtra(KEY_DETAIL, orderDetail)
            )
        }
    }
}
