/*
 * Shows the about screen: a back button, two rows that open WebviewActivity with "url" and "title"
 * extras, the installed version, and a version check. When the check succeeds with a version
 * different from versionName(), the result is kept in versionCheckBean. The check text then turns
 * red and the update prompt is shown at once. After that, tapping the check row shows the prompt
 * again from the stored bean.
 */
package com.cyvilor.youpinapp.ui.mine.about

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VersionCheckBean
import com.cyvilor.youpinapp.databinding.MineActivityAboutBinding
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.mine.MineModel
import com.cyvilor.youpinapp.util.ext.showUpdate
import com.cyvilor.youpinapp.util.ext.versionName
import io.github.evnevan.fast4android.arch.AbstractActivity

class MineAboutActivity : AbstractActivity<MineActivityAboutBinding>() {

  private val model: MineModel by viewModels()

  /**
   * Stays null until the check reports a differing version, so tapping llCheck while up to date,
   * or before the reply arrives, does nothing.
   */
  var versionCheckBean: VersionCheckBean? = null

  override fun resId(): Int = R.layout.mine_activity_about

  override fun initVariables(savedInstanceState: Bundle?) {
    val topBar = dataBinding.titleBar.fastTopBar

    topBar.addLeftBackImageButton()
      .setOnClickListener {
        finish()
      }

    dataBinding.llPrivacy.setOnClickListener {
      val intent = Intent(this, WebviewActivity::class.java)
      intent.putExtra("url", "http://app.example/privacy_agreement.html")
      intent.putExtra("title", "隐私协议")
      startActivity(intent)
    }

    dataBinding.llAgreement.setOnClickListener {
      val intent = Intent(this, WebviewActivity::class.java)
      intent.putExtra("url", "http://app.example/register_agreement.html")
      intent.putExtra("title", "注册及服务协议")
      startActivity(intent)
    }

    /*
     * 判断是否需要更新
     * */
    model.versionCheck {
      setOnSuccess {
        //这里判断版本与当前版本是否一致
        val tvCheckInfo = dataBinding.tvCheckInfo
        // This is plain string inequality, not ordering: "1.2.0" against "1.3.0", or against an
        // older "1.1.0", both count as an update.
        if (it.version != versionName()) {
          versionCheckBean = it
          //代表需要手动更新版本
          tvCheckInfo.text = "发现新版本"
          tvCheckInfo.setTextColor(ContextCompat.getColor(this@MineAboutActivity, R.color.color_FF4D42))

          // Shown automatically once here; later prompts come only from the llCheck click.
          showUpdate(it)
        }
      }
    }

    val tvVersion = dataBinding.tvVersion
    tvVersion.text = versionName()

    dataBinding.llCheck.setOnClickListener {
      versionCheckBean?.let {
        showUpdate(it)
      }
    }
  }
}
