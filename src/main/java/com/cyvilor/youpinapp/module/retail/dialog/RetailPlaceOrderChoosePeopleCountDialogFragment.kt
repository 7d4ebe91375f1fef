/*
 * Shows a centered dialog where the user picks how many people are dining, with the count held in
 * a RetailDinePlaceOrderModel shared with the host activity. That view model is built from the
 * "id" argument, so create the dialog with newInstance: requireArguments throws if no arguments
 * were set. The add and subtract buttons read the current count, change it by one and write it
 * back as text into peopleCount. The confirm button calls l() only when the count is at least one.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.PlaceOrderChoosePeopleCountBinding
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.github.evnevan.fast4android.arch.a
import io.github.evnevan.peach.DrawableCreator

@NBSInstrumented
class RetailPlaceOrderChoosePeopleCountDialogFragment : a<PlaceOrderChoosePeopleCountBinding>(),
    View.OnClickListener {

    /**
     * Scoped to the activity, so the factory runs only when the activity has no instance yet, and
     * any later dialog reuses the same count.
     */
    private val viewModel: RetailDinePlaceOrderModel by activityViewModels {
        RetailDinePlaceOrderModel.Factory(
            requireArguments().getString(
                "id"
            ) ?: ""
        )
    }

    override fun A(): Int = R.layout.retail_place_order_choose_people_count_dialog_fragment

    // screen width minus a 45dp margin on each side
    override fun B(): Int =
        resources.displayMetrics.widthPixels - io.github.evnevan.base.util.FastDisplayHelper.dp2px(45) * 2

    override fun w(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun v(): Int = Gravity.CENTER

    override fun a(container: View) {
        // white background with 5dp rounded corners
        val creator = DrawableCreator()
        creator.e()
        val colorStep = creator.b()
        colorStep.c(Color.WHITE)
        val cornerStep = colorStep.b()
        cornerStep.d(io.github.evnevan.base.util.FastDisplayHelper.dp2px(5))
        container.background = cornerStep.b().a()
        a(false)

        // The binding gets the view model and the view's lifecycle owner so binding expressions
        // follow peopleCount only while the view exists.
        t().viewModel = viewModel
        t().lifecycleOwner = viewLifecycleOwner
        t().tvConfirm.setOnClickListener(this)
        t().tvSub.setOnClickListener(this)
        t().tvAdd.setOnClickListener(this)
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // The enter and exit calls bracket the whole handler, so any branch added inside the when
        // must not return early or the exit call is skipped.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            // There is no upper bound here: a count of 9 becomes "10".
            R.id.tvAdd -> viewModel.peopleCount.b((viewModel.currentPeopleCount() + 1).toString())
            // A decrement that would go below one is dropped, so 1 stays 1 and 3 becomes 2.
            R.id.tvSub -> if (viewModel.currentPeopleCount() - 1 >= 1) {
                viewModel.peopleCount.b((viewModel.currentPeopleCount() - 1).toString())
            }
            R.id.tvConfirm -> {
                // The count can be below one only if peopleCount was set elsewhere; confirm then
                // shows a toast and leaves the dialog open.
                if (viewModel.currentPeopleCount() < 1) {
                    io.github.evnevan.base.Toaster.s("请设置就餐人数")
                } else {
                    l()
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    companion object Factory {

        /**
         * The id goes into the arguments so it is still there when the fragment is recreated and
         * the view-model factory reads it.
         */
        fun newInstance(id: String): RetailPlaceOrderChoosePeopleCountDialogFragment {
            val fragment = RetailPlaceOrderChoosePeopleCountDialogFragment()
            Bundle().let {
                it.putString("id", id)
                fragment.arguments = it
            }
            return fragment
        }

    }

}
