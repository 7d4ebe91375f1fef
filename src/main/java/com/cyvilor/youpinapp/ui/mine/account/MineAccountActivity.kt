/*
 * Shows the signed-in user's account screen. It fetches user info through the activity's
 * LoginModel and inflates one row per field into a vertical container, then wires taps to avatar
 * change, nickname edit and logout. The avatar row asks for camera and storage permission and
 * offers the gallery or the camera through PictureSelector. The picked image comes back in
 * onActivityResult, which uploads it and on success calls getData again to rebuild every row. The
 * nickname row opens a separate screen with request code 259, and the returned "nickname" extra is
 * written into the view that getData stored in nickTextview.
 */
package com.cyvilor.youpinapp.ui.mine.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineAccountLayoutBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.databinding.MineActivityAccountBinding
import com.cyvilor.youpinapp.databinding.MineLayoutAccountBinding
import com.cyvilor.youpinapp.ui.login.LoginModel
import com.cyvilor.youpinapp.util.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractActivity

class MineAccountActivity : AbstractActivity<MineActivityAccountBinding>() {

    /**
     * Assigned by getData to the right-hand text of the second row and read in onActivityResult
     * for request code 259; being lateinit, it holds a value only after a user info response with
     * code 0 has built the rows.
     */
    lateinit var nickTextview:TextView

    /**
     * Binds the permission subscription in doLogo to this activity's lifecycle so AutoDispose
     * disposes it; lazy, so the provider is built on first use, when the activity already exists.
     */
    private val scope: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(
                this
        )
    }

    /**
     * Activity-scoped view model from the viewModels delegate, shared by getData and the avatar
     * upload in onActivityResult.
     */
    val loginModel: LoginModel by viewModels()

    override fun resId(): Int {
        return R.layout.mine_activity_account
    }

    /**
     * Builds the account rows, then gives the title bar a back button that closes the screen.
     */
    override fun initVariables(savedInstanceState: Bundle?) {
        getData()
        dataBinding.titleBar.fastTopBar
                .addLeftBackImageButton()
                .setOnClickListener { finish() }
    }

    private fun getData(){
        // Clearing first lets getData run again after an avatar upload and replace the rows
        // instead of appending a second set.
        dataBinding.llAccountRoot.removeAllViews()
        loginModel.userInfo(this){
            // Only a response with code 0 builds rows; any other code leaves the container empty.
            if (it.code==0){
                // List order is relied on below: index 0 is the avatar row and index 1 is the
                // nickname row; only the avatar bean sets marginTop, to 10, while the text rows
                // keep the bean's default.
                val mineAccountLayoutBeans = mutableListOf(
                        MineAccountLayoutBean(it.data?.avatar, marginTop = 10),
                        MineAccountLayoutBean(leftText = "昵称", rigthtText = it.data?.nickname.toString()),
                        MineAccountLayoutBean(leftText = "用户id", rigthtText = it.data?.account_num.toString(), isArrow = false),
                        MineAccountLayoutBean(leftText = "手机号", rigthtText = it.data?.mobile.toString(), isArrow = false)
                )
                mineAccountLayoutBeans.forEach{
                    // Inflated against llAccountRoot without attaching, so the root gets
                    // LinearLayout layout params that can be cast and edited before addView adds
                    // the row.
                    val layoutBinding = DataBindingUtil.inflate<MineLayoutAccountBinding>(layoutInflater,
                            R.layout.mine_layout_account, dataBinding.llAccountRoot, false)
                    val params = layoutBinding.root.layoutParams as LinearLayout.LayoutParams
                    // Only the first row is the avatar row, even when it has no logo yet. Text rows
                    // show the left label, and the avatar row shows the image and opens the photo
                    // picker when tapped.
                    if (mineAccountLayoutBeans.indexOf(it) != 0){
                        layoutBinding.ivLogo.visibility = View.GONE
                        layoutBinding.tvLeft.visibility = View.VISIBLE
                        layoutBinding.tvLeft.text = it.leftText
                    }else{
                        layoutBinding.ivLogo.visibility = View.VISIBLE
                        layoutBinding.tvLeft.visibility = View.GONE
                        Glide.with(this@MineAccountActivity).load(it.logo)
                                .placeholder(R.mipmap.icon_mine_default)
                                .error(R.mipmap.icon_mine_default)
                                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                .into(layoutBinding.ivLogo)
                        // The avatar row gets a fixed height of 63 dp, converted to pixels.
                        params.height = FastDisplayHelper.dp2px(63)
                        layoutBinding.root.setOnClickListener {
                            doLogo()
                        }
                    }
                    // Every row, the avatar row included, shows rigthtText on the right; for the
                    // avatar bean this is whatever the bean defaults to.
                    layoutBinding.tvRight.text = it.rigthtText
                    // The arrow is shown only for beans with isArrow true; the user id and phone
                    // rows pass false.
                    layoutBinding.ivGo.visibility = if (it.isArrow) View.VISIBLE else View.GONE
                    // marginTop is in dp, so the avatar row's 10 becomes dp2px(10) pixels above
                    // it.
                    params.topMargin = FastDisplayHelper.dp2px(it.marginTop)
                    dataBinding.llAccountRoot.addView(layoutBinding.root)
                    // The logout button lives outside the rows, so each pass through the loop sets
                    // the same handler on it again.
                    dataBinding.tvExit.setOnClickListener {
                        doExit()
                    }
                    // The nickname row is remembered so a returned nickname can update it in
                    // place, and tapping it opens the nickname screen with request code 259.
                    if (mineAccountLayoutBeans.indexOf(it)==1){
                        nickTextview = layoutBinding.tvRight
                        layoutBinding.root.setOnClickListener {  startActivityForResult(Intent(this@MineAccountActivity,MineAccountNickNameActivity::class.java),259)
                        }
                    }
                }
            }
        }
    }

    private fun doExit() {
        // Asks for confirmation before logging out; the dialog is 74% of the screen wide, and
        // cancel only dismisses it.
        CircleDialog.Builder()
                .setWidth(0.74f)
                .setText("退出登录后将无法查看订单，重新登 录后可查看")
                .configText {
                    it.textColor = ContextCompat.getColor(this@MineAccountActivity, R.color.color_333)
                    it.padding = intArrayOf(28, 18, 28, 18)
                }
                .setNegative("取消", null as View.OnClickListener?).configNegative {
                    it.textColor = ContextCompat.getColor(this@MineAccountActivity, R.color.color_333)
                }
                .setPositive("退出") {
                    // Overwrites the stored token with an empty string, then closes this screen.
                    UserRepository.getInstance().token = ""
                    finish()
                }.configPositive {
                    it.textColor = ContextCompat.getColor(this@MineAccountActivity, R.color.color_FF4D42)
                }
                .show(supportFragmentManager)
    }

    private fun doLogo() {
        // Requests both permissions at once; RxPermissions emits a single boolean that is true
        // only when every requested permission is granted.
        val disposable = RxPermissions(this).
        request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).`as`(AutoDispose.autoDisposable(scope))

        disposable
                .subscribe {
                    if (it) {
                        CircleDialog.Builder()
                                .setItems(mutableListOf("从相册选取","拍照"), OnLvItemClickListener { parent, view, position, id ->
                                    if (position==0){
                                        PictureSelector.create(this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .loadImageEngine(GlideEngine.createGlideEngine())
                                                .maxSelectNum(1)
                                                .enableCrop(true)
                                                .freeStyleCropEnabled(true)
                                                .withAspectRatio(1, 1)
                                                .isCamera(true)
                                                .previewImage(false)
                                                .compress(true)
                                                .forResult(258)
                                    }else
                                        PictureSelector.create(this)
                                                .openCamera(PictureMimeType.ofImage())
                                                .loadImageEngine(GlideEngine.createGlideEngine())
                                                .enableCrop(true)
                                                .previewImage(true)
                                                .freeStyleCropEnabled(true)
                                                .withAspectRatio(1, 1)
                                                .compress(true)
                                                .forResult(257)
                                    return@OnLvItemClickListener true
                                }).configItems {
                                    // The item list and the cancel button share one text color;
                                    // the cancel button sits 7 units below the items.
                                    it.textColor = ContextCompat.getColor(this@MineAccountActivity,R.color.color_007AFF)
                                    it.textSize = 18
                                    it.itemHeight = 50
                                }
                                .setNegative("取消", null as View.OnClickListener?)
                                .configNegative {
                                    it.textColor = ContextCompat.getColor(this@MineAccountActivity,R.color.color_007AFF)
                                    it.topMargin = 7
                                }
                                .show(supportFragmentManager)
                    } else {
                        // Shown when any of the requested permissions is refused.
                        Toaster.s("请开启相机权限")
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without an Intent, changes nothing on screen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 259 returns from the nickname screen; every other result is treated as a picked avatar
            when (requestCode) {
                259->{
                    nickTextview.text = data.getStringExtra("nickname")
                }
                else -> {
                    // Reads the selected media list from the result; only the first entry's path
                    // is uploaded, since both picker modes return one image.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // After an upload with code 0, the whole account list is reloaded so the new
                    // avatar appears; any other code shows the server's message.
                    loginModel.updateAvatar(selectList[0].path){
                        onSuccess = {
                            if (it.code == 0) {
                                getData()
                            } else {
                                Toaster.s(it.msg)
                            }
                        }
                    }
                }
            }
        }
    }
}
