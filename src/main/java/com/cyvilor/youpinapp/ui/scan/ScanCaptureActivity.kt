/*
 * Hosts the QR scanner fragment with a custom camera layout and returns the decoded text to the
 * caller as an activity result. The callback turns a scan into RESULT_OK with result_type 1 and
 * the text, or into RESULT_CANCELED with result_type 2 and an empty string, and closes the screen
 * either way. Camera and storage permissions are requested during setup, and the screen closes
 * with a toast if they are refused.
 */
package com.cyvilor.youpinapp.ui.scan

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.ScanActivityCaptureBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.translucent
import io.github.evnevan.fast4android.arch.AbstractActivity

class ScanCaptureActivity : AbstractActivity<ScanActivityCaptureBinding>() {

    /**
     * Built lazily from this activity, so the permission subscription below is disposed by the
     * activity lifecycle rather than left running.
     */
    private val scope: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this)
    }

    /**
     * 处理二维码扫描结果
     */
    private val analyzeCallback = object : CodeUtils.AnalyzeCallback {
        // Callers read result_type to tell the cases apart: 1 means result_string holds the
        // decoded text.
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt("result_type", 1)
            bundle.putString("result_string", result)
            resultIntent.putExtras(bundle)
            this@ScanCaptureActivity.setResult(RESULT_OK, resultIntent)
            finish()
        }

        // A failed decode still sets a result, with type 2 and an empty string, so the caller gets
        // a result either way.
        override fun onAnalyzeFailed() {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt("result_type", 2)
            bundle.putString("result_string", "")
            resultIntent.putExtras(bundle)
            this@ScanCaptureActivity.setResult(RESULT_CANCELED, resultIntent)
            finish()
        }
    }

    override fun resId(): Int = R.layout.scan_activity_capture

    override fun initVariables(savedInstanceState: Bundle?) {
        translucent()
        // 替换我们的扫描控件

        val captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.scan_fragment_camera)

        // The callback is attached before the transaction commits, so the fragment has it from its
        // first decode.
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()

        dataBinding.ivBack.setOnClickListener { finish() }
        // Each check change turns the flashlight on or off through CodeUtils, following the
        // checkbox state.
        dataBinding.cbLight.setOnCheckedChangeListener { _, checked ->
            CodeUtils.isLightEnable(checked)
        }
        // request emits a single boolean that is true only when every listed permission is
        // granted, so refusing storage alone also closes the screen.
        RxPermissions(this)
            .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { isCanAccessCamera ->
                if (!isCanAccessCamera) {
                    Toaster.s("请开启相机权限")
                    finish()
                }
            }
    }
}
