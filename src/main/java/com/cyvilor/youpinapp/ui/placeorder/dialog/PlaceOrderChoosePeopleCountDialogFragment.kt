/*
 * Shows a centred dialog that lets the user raise or lower the number of people for an order and
 * then close it with a confirm button. The count is kept as a string in the placeOrderPeopleCount
 * value of a PlaceOrderModel that is shared with the host activity. The bound layout reads that
 * model, so each change made in onClick shows up in the dialog at once. The model lookup reads the
 * "id" argument, so the dialog has to be created through newInstance.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.PlaceOrderChoosePeopleCountDialogFragmentBinding
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import com.scwang.smartrefresh.layout.util.DensityUtil
import io.github.evnevan.fast4android.arch.AbstractDialogFragment
import io.github.evnevan.peach.DrawableCreator

class PlaceOrderChoosePeopleCountDialogFragment :
    AbstractDialogFragment<PlaceOrderChoosePeopleCountDialogFragmentBinding>(),
    View.OnClickListener {

    /**
     * Scoped to the activity, so this dialog shares the model instance used by the host. The
     * factory runs only if no model exists yet. A missing "id" falls back to an empty string.
     */
    private val model: PlaceOrderModel by activityViewModels {
        PlaceOrderModel.PlaceOrderModelFactory(requireArguments().getString("id") ?: "")
    }

    companion object {
        /**
         * Sets the "id" argument that the model lookup reads through requireArguments, which
         * throws if no arguments were set.
         */
        fun newInstance(id: String): PlaceOrderChoosePeopleCountDialogFragment {
            return PlaceOrderChoosePeopleCountDialogFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString("id", id)
                }
            }
        }
    }

    override fun resId(): Int = R.layout.place_order_choose_people_count_dialog_fragment

    override fun initVariables(container: View) {
        container.background = DrawableCreator()
            .rectangle().complete()
            .solidColor(Color.WHITE).complete()
            .cornerRadius(DensityUtil.dp2px(5f)).complete()
            .build()

        // Back presses and outside taps do not dismiss the dialog, so the confirm button is the
        // only way out.
        isCancelable = false

        dataBinding.model = model
        // Lets the binding observe the model's count while the dialog's view is alive.
        dataBinding.lifecycleOwner = this.viewLifecycleOwner
        dataBinding.tvSubtract.setOnClickListener(this)
        dataBinding.tvAdd.setOnClickListener(this)
        dataBinding.tvConfirm.setOnClickListener(this)
    }

    override fun width(): Int {
        // Screen width minus a 45dp margin on each side. For example, 1080px at 3x density gives
        // 1080 - 135 * 2 = 810px.
        return resources.displayMetrics.widthPixels - DensityUtil.dp2px(45f) * 2
    }

    override fun height(): Int {
        return ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvSubtract -> {
                // Assumes the count holds a numeric string. A decrement that would go below 1 is
                // refused, so "1" stays "1" while "3" becomes "2".
                val currentCount: Int = (model.placeOrderPeopleCount.value!!.toInt() - 1)
                if (currentCount >= 1) {
                    model.placeOrderPeopleCount.value = (model.placeOrderPeopleCount.value!!.toInt() - 1).toString()
                }
            }
            R.id.tvAdd -> {
                // No upper limit is applied, so "3" simply becomes "4".
                model.placeOrderPeopleCount.value = (model.placeOrderPeopleCount.value!!.toInt() + 1).toString()
            }
            R.id.tvConfirm -> {
                dismiss()
            }
            else -> {
            }
        }
    }
}
