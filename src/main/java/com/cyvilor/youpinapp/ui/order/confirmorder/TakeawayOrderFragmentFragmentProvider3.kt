package com.cyvilor.youpinapp.ui.order.confirmorder

import androidx.fragment.app.Fragment

/**
 * Returns the fragment whose view models are requested.
 */
class TakeawayOrderFragmentFragmentProvider3(private val thisViewModels: Fragment) :
    Function0<Fragment> {
    /**
     * Returns the same fragment on every call; no new instance is created.
     */
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
