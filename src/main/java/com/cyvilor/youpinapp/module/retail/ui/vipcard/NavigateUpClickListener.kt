/*
 * Click handler that finds the NavController from the given top bar view and pops back one
 * destination.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import android.view.View
import androidx.navigation.Navigation
import io.github.evnevan.fast4android.topbar.FastTopBar

internal class NavigateUpClickListener(var bar: FastTopBar) : View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(
            bar
        ).navigateUp()
    }


}
