/*
 * Fragment bound to the vipcard_fragment_detail layout that holds a MineVipcardModel shared with
 * its host activity.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardFragmentDetailBinding
import com.cyvilor.youpinapp.ui.mine.vipcard.MineVipcardModel
import io.github.evnevan.fast4android.arch.AbstractFragment

class VipcardDetailFragment : AbstractFragment<VipcardFragmentDetailBinding>() {

    /**
     * Scoped to the host activity, so other fragments in that activity that use activityViewModels
     * for this class get the same instance.
     */
    val model: MineVipcardModel by activityViewModels()

    override fun resId(): Int = R.layout.vipcard_fragment_detail

    override fun initVariables(savedInstanceState: Bundle?) {

    }

}
