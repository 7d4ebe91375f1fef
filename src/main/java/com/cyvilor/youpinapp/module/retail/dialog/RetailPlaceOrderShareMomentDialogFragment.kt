/*
 * Builds a share card for a placed order and saves a snapshot of it as a PNG. The product image,
 * shop logo, shop name and QR image come from the order detail held in an activity-scoped view
 * model. That model is keyed by the "id" argument that create puts in the arguments bundle. Setup
 * in a(container) binds the views, returns early when no order detail is loaded, and wires the
 * close and save clicks. Saving asks for storage permissions through RxPermissions, disposed on
 * ON_DESTROY, then draws the container into a bitmap and writes it to app-private storage.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.util.WXShapeManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.github.evnevan.fast4android.arch.a
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.pineapple.ImageLoaderManager
import kotlinx.android.synthetic.main.place_order_share_moment_dialog_fragment.*
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class RetailPlaceOrderShareMomentDialogFragment : a<ViewDataBinding>() {

    companion object FACTORY {
        /**
         * Stores the id under the "id" key that the view model factory reads back.
         */
        fun create(id: String): RetailPlaceOrderShareMomentDialogFragment {
            val fragment = RetailPlaceOrderShareMomentDialogFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Shared with the host activity, so the factory's order id matters only when the model is
     * first created for that activity.
     */
    private val mRetailPlaceOrderModel: RetailPlaceOrderModel by activityViewModels {
        val placeOrderId = arguments?.getString("id") ?: ""
        RetailPlaceOrderModel.ShopFactory(placeOrderId)
    }

    /**
     * Lazy, so the provider is built on the first save click and ties the permission subscription
     * to this fragment's ON_DESTROY.
     */
    private val mScopeProvider: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    private lateinit var ivShareImage: MiddlewareView
    private lateinit var ivShopImage: MiddlewareView
    private lateinit var tvShopName: TextView
    private lateinit var ivClose: ImageView
    private lateinit var tvSave: TextView

    /**
     * If orderDetail has no value yet, the method returns before any listener is attached, so the
     * close and save views do nothing.
     */
    override fun a(container: View) {
        val tvShopDescription = container.findViewById<TextView>(R.id.tvShopDescription)
        ivShareImage = container.findViewById(R.id.ivShareImage)
        ivShopImage = container.findViewById(R.id.ivShopImage)
        tvShopName = container.findViewById(R.id.tvShopName)
        ivClose = container.findViewById(R.id.ivClose)
        tvSave = container.findViewById(R.id.tvSave)

        val orderDetail = mRetailPlaceOrderModel.orderDetail.value ?: return

        // The share image comes from the first goods group whose fixedMark equals 1, using that
        // group's first item; with no matching group, ivShareImage is left unloaded.
        if (!mRetailPlaceOrderModel.goodsListAdapter.isEmpty()) {
            val ele = orderDetail.goods?.firstOrNull { it2 -> it2.fixedMark == 1 }?.goods?.first()
            ele?.let {
                ImageLoaderManager.getInstance().showImageView(ivShareImage, ele.picture) {
                    a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                    e(FastDisplayHelper.dp2px(10))
                    f(FastDisplayHelper.dp2px(10))
                }
            }
        }

        ImageLoaderManager.getInstance().showImageView(ivShopImage, orderDetail.shop.logoImg) {
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }
        tvShopName.text = orderDetail.shop.shopName

        ivClose.setOnClickListener { l() }
        // ivQrImage here and fclContainer below come from the Kotlin synthetic import of the
        // layout rather than findViewById.
        ImageLoaderManager.getInstance().showImageView(ivQrImage, orderDetail.shop.wxLogo)

        tvSave.setOnClickListener {
            RxPermissions(this)
                .request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .autoDispose(mScopeProvider)
                .subscribe {
                    // The value is true only when every requested permission is granted.
                    if (it) {
                        saveToAlbum(fclContainer)
                    } else {
                        Toaster.s("保存图片需要SD卡权限")
                    }
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun A(): Int {
        return R.layout.place_order_share_moment_dialog_fragment
    }

    override fun v(): Int = Gravity.CENTER

    override fun w(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * For example, 1080 px wide with FastDisplayHelper.dp2px(40) = 120 gives 1080 - 240 = 840.
     */
    override fun B(): Int = resources.displayMetrics.widthPixels - FastDisplayHelper.dp2px(40) * 2

    /**
     * The millisecond timestamp keeps successive saves from overwriting one another. The file goes
     * to the app's internal files directory, and updateGallery runs only after the stream is
     * closed. Both caught exception types show the same failure toast.
     */
    private fun saveToAlbum(view: View) {
        val bitmap = captureView(view)
        val name = "upin_${System.currentTimeMillis()}.png"
        val file = File(requireContext().filesDir, name)
        try {
            val fileOutputStream = FileOutputStream(file)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.close()
            WXShapeManager.getInstance().updateGallery(file)
            Toaster.s("图片保存成功，请到相册中查看")
        } catch (fnfe: FileNotFoundException) {
            fnfe.printStackTrace()
            Toaster.s("图片保存失败，请确认有SD卡并给了读写权限")
        } catch (ioe: IOException) {
            ioe.printStackTrace()
            Toaster.s("图片保存失败，请确认有SD卡并给了读写权限")
        }
    }

    /**
     * The view must already be laid out, because createBitmap throws IllegalArgumentException for
     * a zero width or height. ARGB_8888 keeps alpha, so transparent regions stay transparent in
     * the saved PNG.
     */
    private fun captureView(view: View): Bitmap {
        // 根据view的大小生成一个空Bitmap
        val screenshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // 在Bitmap上绘制view
        val canvas = Canvas(screenshot)
        view.draw(canvas)
        canvas.save()
        return screenshot
    }
}
