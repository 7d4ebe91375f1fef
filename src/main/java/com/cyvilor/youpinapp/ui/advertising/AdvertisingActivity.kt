package com.cyvilor.youpinapp.ui.advertising

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.MainActivity
import com.cyvilor.youpinapp.util.ImageCacheUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.github.evnevan.fast4android.arch.AbstractActivity
import java.io.File
import java.io.FileOutputStream

/**
 * 启动广告: shown after the splash on a normal start. Loads the advert (CategoryApi.advertising); without one it
 * goes straight on to the main screen. With one it shows the image (from cacheDir once saved there, which needs
 * the storage permission) for [SHOW_SECONDS] seconds or until "跳过" is tapped, then opens the main screen.
 */
class AdvertisingActivity : AbstractActivity<ViewDataBinding>() {

    val model: AdvertisingModel by ViewModelLazy(
        AdvertisingModel::class,
        AdvertisingActivityViewModelStore(this),
        AdvertisingActivityViewModelFactory(this)
    )

    val tracker = Tracker()

    private var count = SHOW_SECONDS

    private val skip: TextView get() = findViewById(R.id.tvSkip)

    private val countdown = object : Runnable {
        override fun run() {
            count--
            if (count <= 0) {
                openMain()
            } else {
                skip.text = "跳过 $count"
                skip.postDelayed(this, 1000)
            }
        }
    }

    override fun resId() = R.layout.advertising_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        skip.setOnClickListener { openMain() }
        model.advertisingLiveData.observe(this, Observer { advertising ->
            if (advertising.adImg.isNullOrEmpty()) {
                openMain()
                return@Observer
            }
            skip.text = "跳过 $count"
            skip.isVisible = true
            RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(PermissionGrantedConsumer(this, advertising))
            skip.postDelayed(countdown, 1000)
        })
        model.loadAdvertising()
    }

    /** Keeps the downloaded advert in cacheDir under the name of its url, where the next start finds it. */
    fun saveBanner(bitmap: Bitmap, url: String) {
        val name = ImageCacheUtil.cacheName(url) ?: return
        cacheDir.mkdirs()
        FileOutputStream(File(cacheDir, name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun openMain() {
        if (isFinishing) return
        skip.removeCallbacks(countdown)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        skip.removeCallbacks(countdown)
        super.onDestroy()
    }

    companion object {
        const val SHOW_SECONDS = 3
    }
}
