/*
 * Context and Activity helpers that read the app's version name, check whether a package is
 * installed, and show two CircleDialog dialogs, one for loading and one for update prompts. Both
 * dialog helpers cast the activity to AppCompatActivity to reach its fragment manager and catch
 * any exception, so a failure only prints a stack trace.
 */
package com.cyvilor.youpinapp.util.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VersionCheckBean
import com.king.app.updater.AppUpdater
import com.mylhyl.circledialog.BaseCircleDialog
import com.mylhyl.circledialog.CircleDialog

fun Context.versionName(): String {
    return applicationContext.packageManager.getPackageInfo(packageName, 0).versionName
}

/**
 * Walks every installed package without stopping early and returns true if any package name equals
 * the argument; an empty list gives false.
 */
fun Context.isApplicationAvilible(packageName: String): Boolean {
    var found = false
    val pinfo = packageManager.getInstalledPackages(0) // 获取手机上所有已安装的应用包信息
    for (info in pinfo) {
        if (packageName == info.packageName) {
            found = true
        }
    }
    return found
}

/**
 * Returns the shown dialog, or null when building or showing fails, which includes a receiver that
 * is not an AppCompatActivity.
 */
fun Activity.showLoading(): BaseCircleDialog? {
    return try {
        CircleDialog.Builder()
            .configDialog {
                it.isDimEnabled = false
            }.setBodyView(
                View.inflate(
                    applicationContext,
                    R.layout.mine_dialog_loading,
                    null
                ), null
            )
            .setWidth(0.2f)
            .show((this@showLoading as AppCompatActivity).supportFragmentManager)

        // 防止crash
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }


}

fun Activity.showUpdate(bean: VersionCheckBean) {
    try {
        val logLayout: View = View.inflate(
            this@showUpdate,
            R.layout.mine_dialog_versionupdate, null
        )
        // desc is split on "、" and items of one character or less are dropped. Each kept item is
        // numbered by its index in the split list, and every item except the last loses its final
        // character, so "ab、cd、ef" becomes the lines "0、a", "1、c" and "2、ef".
        logLayout.findViewById<TextView>(R.id.content).text =
            StringBuilder().apply {
                val list = bean.desc.split("、")
                list.forEach {
                    if (it.length > 1)
                        append(
                            "${list.indexOf(it)}、${
                                if (list.indexOf(it) != list.size - 1)
                                    it.substring(0, it.length - 1) else it
                            }\n"
                        )
                }
            }.toString()
        CircleDialog.Builder()
            .configDialog {
                // 点击是否可消失
                it.canceledOnTouchOutside = bean.is_update != 1
                // 是否可以取消，如果为True点击阴影和返回键可以取消
                it.cancelable = bean.is_update != 1
            }.setBodyView(logLayout, null)
            .apply {
                // When is_update is 1, no cancel button is added; together with the settings
                // above, this leaves confirm as the only way to close the dialog.
                if (bean.is_update != 1)
                    setNegative("取消",
                        null
                    ).configNegative {
                        it.textColor = ContextCompat.getColor(
                            this@showUpdate,
                            R.color.color_999
                        )
                    }
            }
            .setPositive(
                "确定"
            ) {
                AppUpdater(
                    this@showUpdate,
                    bean.url
                ).start()
            }.configPositive {
                it.textColor = ContextCompat.getColor(
                    this@showUpdate,
                    R.color.color_FF4D42
                )
            }
            .setWidth(0.69f)
            .show(
                (this@showUpdate as AppCompatActivity).supportFragmentManager
            )
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
