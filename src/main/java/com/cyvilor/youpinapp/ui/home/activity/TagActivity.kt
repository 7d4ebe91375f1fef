/*
 * Shows a takeaway list filtered by one tag, with the tag name as title, a search shortcut and
 * pull-to-refresh. enterActivity packs the tag id and name into the intent; initData reads them,
 * builds the TakeawayFragment around refreshLayout, adds it and triggers its first refresh.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.home.fragment.TakeawayFragment
import com.cyvilor.youpinapp.ui.search.SearchContainerActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerModel
import com.google.android.material.appbar.AppBarLayout
import io.github.evnevan.fast4android.arch.AbstractActivity
import kotlinx.android.synthetic.main.activity_tag.*
import kotlin.jvm.JvmStatic

class TagActivity : AbstractActivity<ViewDataBinding>() {

  private lateinit var mTakeawayFragment: TakeawayFragment

  override fun resId() = R.layout.activity_tag

  override fun initVariables(savedInstanceState: Bundle?) {
    initData()
    initListener()
  }

  private fun initData() {
    // tagId stays null only when intent is null; enterActivity never sends null, since it turns a
    // null id into an empty string.
    var tagId: String? = null
    intent?.let { intent ->
      tagId = intent.getStringExtra(EXTRA_CODE_TAG_ID)
      val tagName = intent.getStringExtra(EXTRA_CODE_TAG_NAME) ?: ""

      tvTitle.text = tagName
    }

    // Must be assigned before showTakeawayFragment, which reads this lateinit field.
    mTakeawayFragment = TakeawayFragment().setRefreshLayout(refreshLayout)
        .setTagId(tagId)

    showTakeawayFragment()
    // Posting defers the first refresh to a later main-thread pass instead of running it inside
    // initVariables.
    tvTitle.post {
      mTakeawayFragment.onRefresh()
    }
  }

  private fun initListener() {
    ivBackIcon.setOnClickListener {
      onBackPressed()
    }
    tvSearchWhite.setOnClickListener {
      SearchContainerActivity.pushSearch(SearchContainerModel.PageMode.DELIVERY)
    }

    // Pull-to-refresh works only while the app bar is fully expanded: an offset of 0 enables it,
    // while a collapsed offset such as -120 disables it.
    appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
      refreshLayout.isEnabled = verticalOffset >= 0
    })
  }

  private fun showTakeawayFragment() {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.add(
        R.id.flFragmentContainer, mTakeawayFragment, TakeawayFragment::class.java.simpleName
    )
    fragmentTransaction.commit()
  }

  companion object {

    const val EXTRA_CODE_TAG_ID = "extra_code_tag_id"
    const val EXTRA_CODE_TAG_NAME = "extra_code_tag_name"

    @JvmStatic
    fun enterActivity(ctx: Context, tagId: String?, tagName: String?) {
      val intent = Intent(ctx, TagActivity::class.java)
      intent.putExtra(EXTRA_CODE_TAG_ID, tagId ?: "")
      intent.putExtra(EXTRA_CODE_TAG_NAME, tagName)
      ctx.startActivity(intent)
    }
  }
}
