/*
 * Returns the fragment it was built with on every call and creates nothing new.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail

import androidx.fragment.app.Fragment

internal class EatInDetailViewModelsFragmentProducer1(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment

}
