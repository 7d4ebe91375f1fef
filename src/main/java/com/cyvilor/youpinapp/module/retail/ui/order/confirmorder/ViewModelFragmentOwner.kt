package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

// Supplies the owning fragment to the viewModels() delegate
internal class ViewModelFragmentOwner(
    private val fragment: Fragment) : Function0<Fragment>
{
    /**
     * Returns the fragment given at construction on every call, never another.
     */
    override fun invoke(): Fragment {
        return fragment
    }

}
