/*
 * Wraps one fixed Fragment as a no-argument function that returns that same instance on every
 * call.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
