/*
 * Shows a centered card for the current order and lets the user save that card as a PNG. The
 * card's content comes from the activity-scoped PlaceOrderModel. initVariables binds the views and
 * fills them once from model.detail.value: the first goodsHot picture, the logo, the shop names
 * and the wxLogo image. Save draws the fclContainer layout into a bitmap and writes it to filesDir
 * under a timestamped name. It then passes the file to WXShapeManager.updateGallery and shows a
 * toast on success or failure. If detail has no value when the dialog starts, nothing is filled,
 * and neither close nor save gets a listener.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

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
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import com.cyvilor.youpinapp.util.WXShapeManager
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractDialogFragment
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.MiddlewareView
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PlaceOrderShareMomentDialogFragment : AbstractDialogFragment<ViewDataBinding>() {

    companion object {
        fun newInstance(id: String): PlaceOrderShareMomentDialogFragment {
            val f = PlaceOrderShareMomentDialogFragment()
            val args = Bundle()
            args.putString("id", id)
            f.arguments = args
            return f
        }
    }

    private lateinit var tvShopDescription: TextView
    private lateinit var ivShareImage: MiddlewareView
    private lateinit var ivShopImage: MiddlewareView
    private lateinit var tvShopName: TextView
    private lateinit var ivClose: ImageView
    private lateinit var tvSave: TextView
    /**
     * The model is shared with the activity's other fragments. The factory, fed the "id" argument
     * or "", only runs if the activity has no PlaceOrderModel yet.
     */
    val model: PlaceOrderModel by activityViewModels {
        PlaceOrderModel.PlaceOrderModelFactory(arguments?.getString("id") ?: "")
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    override fun initVariables(container: View) {
        tvShopDescription = container.findViewById(R.id.tvShopDescription)
        ivShareImage = container.findViewById(R.id.ivShareImage)
        ivShopImage = container.findViewById(R.id.ivShopImage)
        tvShopName = container.findViewById(R.id.tvShopName)
        ivClose = container.findViewById(R.id.ivClose)
        tvSave = container.findViewById(R.id.tvSave)

        // Read once at setup, so later changes to detail do not update this dialog.
        val orderInfo = model.detail.value
        orderInfo?.let {
            // The share image loads only when secondaryList has entries and goodsHot has a first
            // item; otherwise ivShareImage keeps its layout default.
            if (model.secondaryList.isNotEmpty()) {
                val firstOrderGoods = it.goodsHot?.firstOrNull()

                firstOrderGoods?.let {
                    ImageLoaderManager.getInstance().showImageView(
                        ivShareImage,
                        it.picture
                    ) {
                        // Only the two top corners are rounded, 10dp each, and the bottom corners
                        // stay square.
                        scaleType = ImageLoaderOptions.ScaleType.CENTER_CROP
                        radiusTopLeft = FastDisplayHelper.dp2px(10)
                        radiusTopRight = FastDisplayHelper.dp2px(10)
                    }
                }
            }
            ImageLoaderManager.getInstance().showImageView(
                ivShopImage,
                it.logoImg
            )

            tvShopDescription.text = it.subShopName
            tvShopName.text = it.shopName
            ivClose.setOnClickListener { dismiss() }
            ImageLoaderManager.getInstance().showImageView(
                view!!.findViewById<MiddlewareView>(R.id.ivQrImage),
                it.wxLogo
            )

            // Looks up fclContainer when tapped, so the saved image matches what that layout shows
            // at that moment.
            tvSave.setOnClickListener {
                val view = view!!.findViewById<FastAlphaConstantLayout>(R.id.fclContainer)
                performSaveImg(view)
            }
        }
    }

    /**
     * view转bitmap
     */
    private fun viewToBitmap(addViewContent: View): Bitmap {
        // Uses the view's laid-out size. A zero width or height makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        val width = addViewContent.width
        val height = addViewContent.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val cs = Canvas(bitmap)
        addViewContent.draw(cs)
        cs.save()
        return bitmap
    }

    private fun performSaveImg(view: View) {
        val pngBitmap: Bitmap = viewToBitmap(view)
        // The millisecond timestamp gives each save a separate name, of the form
        // upin_<millis>.png.
        val fileName = "upin_" + System.currentTimeMillis() + ".png"
        // filesDir is the app's internal storage directory.
        val file = File(requireContext().filesDir, fileName)

        try {
            val outputStream = FileOutputStream(file)
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            pngBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.close()
            // Runs only after the stream has closed, so the file is fully written when it is
            // passed on.
            WXShapeManager.getInstance().updateGallery(file)
            Toaster.s("图片保存成功，请到相册中查看")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Toaster.s("图片保存失败，请确认有SD卡并给了读写权限")
        } catch (e: IOException) {
            e.printStackTrace()
            Toaster.s("图片保存失败，请确认有SD卡并给了读写权限")
        }
    }

    override fun width(): Int {
        // Leaves a 40dp margin on each side. For example, a 1080px screen at density 3 gives 40dp
        // = 120px, so the width is 1080 − 240 = 840px.
        return resources.displayMetrics.widthPixels - FastDisplayHelper.dp2px(40) * 2
    }

    override fun height(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun resId(): Int {
        return R.layout.place_order_share_moment_dialog_fragment
    }
}
