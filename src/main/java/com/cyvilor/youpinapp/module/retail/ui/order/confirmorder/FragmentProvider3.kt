/*
 * Returns the fragment passed in at construction, unchanged, on every invocation.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import androidx.fragment.app.Fragment

private class FragmentProvider3(private val fragment: Fragment) : () -> Fragment{
    override fun invoke(): Fragment {
        return fragment
    }
}
