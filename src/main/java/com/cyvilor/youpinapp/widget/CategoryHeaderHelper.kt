package com.cyvilor.youpinapp.widget

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Titles of the category headers of the ordering list, and the note shown from the hint icon of an
 * activity category (categoryType 2, whose goods are sold at the activity price).
 */
object CategoryHeaderHelper {

    private const val TYPE_ACTIVITY = 2
    private const val HINT_TAG = "CategoryHeaderHint"

    @JvmStatic
    fun getHeaderTitle(categoryName: String?, categoryType: Int): String = categoryName ?: ""

    @JvmStatic
    fun formatHeader(categoryName: String?, categoryType: Int): String = getHeaderTitle(categoryName, categoryType)

    @JvmStatic
    fun isActivityCategory(categoryType: Int): Boolean = categoryType == TYPE_ACTIVITY

    @JvmStatic
    fun showHintDialog(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(HINT_TAG) == null) {
            HintDialog().show(fragmentManager, HINT_TAG)
        }
    }

    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager) = showHintDialog(fragmentManager)

    class HintDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle("活动商品")
                .setMessage("该分类商品为活动商品，按活动价结算")
                .setPositiveButton("我知道了", null)
                .create()
    }
}
