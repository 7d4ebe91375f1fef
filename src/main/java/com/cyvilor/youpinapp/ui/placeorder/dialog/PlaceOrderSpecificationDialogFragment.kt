/*
 * Shows a centered dialog where the user picks one specification of a goods item and one option
 * for each of its notes, then reports the choice back. initVariables reads the GoodsItem from the
 * arguments and preselects the first spec that has stock in specId. It seeds map with each note's
 * first option and feeds allData to a MultiTypeListAdapter whose spec and note adapters share
 * specId and map. A change to specId (through its observer) or to a note (through a callback)
 * re-runs updateGoodPriceUI. On confirm, onClick turns map into PlaceOrderGoodNote objects and
 * passes them, the spec id and the position to the parent fragment or the host.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.PlaceOrderSpecificationAdapter
import com.cyvilor.youpinapp.adapter.PlaceOrderSpecificationNoteAdapter
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.dto.SpecNote
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.formatDecimal
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractDialogFragment
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.fast4android.core.alpha.FastRoundImageButton
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter

class PlaceOrderSpecificationDialogFragment : AbstractDialogFragment<ViewDataBinding>(), View.OnClickListener {
    /**
     * Maps a note id to the remarks of its chosen option. The note adapter also receives it, and
     * both the summary and the confirm result read it.
     */
    private val map = mutableMapOf<String, String>()
    /**
     * Rows for the multi-type adapter: the whole spec list is added as one element, dispatched
     * under the ArrayList key, and each SpecNote is a row of its own.
     */
    private val allData = ObservableArrayList<Any>()
    /**
     * Holds the id of the selected spec, or null when no spec is selected. The spec adapter also
     * receives it.
     */
    private val specId = MutableLiveData<String>()
    private var listener: OnSelectSpecListener? = null
    /**
     * Activity-scoped, so it is shared with the host; the factory runs only when no instance
     * exists yet, with the "id" argument or an empty string.
     */
    private val activityModel: PlaceOrderModel by activityViewModels {
        PlaceOrderModel.PlaceOrderModelFactory(requireArguments().getString("id") ?: "")
    }

    companion object {
        /**
         * The position is not used inside the dialog; it is only echoed back on confirm so the
         * caller can match the result to its row.
         */
        fun newInstance(goodItem: GoodsItem, position: Int): PlaceOrderSpecificationDialogFragment {
            return PlaceOrderSpecificationDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putParcelable("goodItem", goodItem)
                    putString("title", goodItem.goodsName)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listening parent fragment wins over the hosting context; if neither implements the
        // interface, listener stays null.
        if (parentFragment is OnSelectSpecListener) {
            listener = requireParentFragment() as OnSelectSpecListener
        } else if (context is OnSelectSpecListener) {
            listener = context
        }
    }

    override fun gravity(): Int = Gravity.CENTER

    override fun resId(): Int = R.layout.place_order_specification_dialog_fragment

    override fun initVariables(container: View) {
        // Throws IllegalStateException if the fragment was created without the "goodItem"
        // argument.
        val goodsItem = checkNotNull(requireArguments().getParcelable<GoodsItem>("goodItem"))
        val notes = goodsItem.notes ?: emptyList()
        val specs = goodsItem.goodsSpec ?: emptyList()

        requireView().findViewById<TextView>(R.id.tvTitle).text = requireArguments().getString("title")
        (container as FastAlphaConstantLayout).isChangeAlphaWhenPress = false

        // Keeps only the first spec with positive stock: stocks [0, 3, 5] select the second spec.
        // If every stock is zero, specId stays null and prices fall back to goods-level values.
        specs.forEach {
            if (specId.value == null && it.stock > 0) {
                specId.value = it.id
            }
        }

        if (specs.isNotEmpty()) {
            allData.add(specs)
        }

        if (notes.isNotEmpty()) {
            allData.addAll(notes)
        }
        // Defaults each note to its first option; a note with no options gets no entry, and
        // onClick later drops it from the result.
        notes.forEach {
            val options = it.option
            if (!options.isNullOrEmpty()) {
                map[it.id] = options.first().remarks
            }
        }

        // Local so it can capture specs, notes and goodsItem; the specId observer, the note
        // callback and the initial render all share it.
        fun updateGoodPriceUI() {
            val goodsSpec = specs.find { it.id == specId.value }
            val stringBuilder = StringBuilder()

            // A comma goes before every part and the first one is removed afterwards: spec "Large"
            // and remark "Less sugar" build ",Large,Less sugar", then "Large,Less sugar".
            if (goodsSpec != null) {
                stringBuilder.append(",").append(goodsSpec.specificationName)
            }

            notes.forEach {
                val remark = map[it.id]
                stringBuilder.append(",").append(remark)
            }

            if (stringBuilder.isNotEmpty()) {
                stringBuilder.deleteCharAt(0)
            }

            requireView().findViewById<TextView>(R.id.tvGoodSpec).text = "已选规格 : $stringBuilder"
            val spanUtils = SpanUtils(Fast4Android.CONTEXT)

            // A selected spec's prices replace the goods-level ones.
            val vipPrice = goodsSpec?.vipPrice ?: goodsItem.vipPrice
            val originPrice = goodsSpec?.linePrice ?: goodsItem.linePrice
            val curPrice = goodsSpec?.curPrice ?: goodsItem.curPrice

            // Member price first, then the activity price, otherwise the current price
            if (activityModel.isMember.get() && vipPrice.isNotEmpty() && vipPrice != originPrice) {
                spanUtils.append("￥")
                        .setFontSize(FastDisplayHelper.sp2px(12))
                        .setForegroundColor(ContextCompat.getColor(
                                Fast4Android.CONTEXT,
                                R.color.color_d38a2a
                        ))
                        .append(vipPrice.toFloat().formatDecimal())
                        .setFontSize(FastDisplayHelper.sp2px(20))
                        .setForegroundColor(ContextCompat.getColor(
                                Fast4Android.CONTEXT,
                                R.color.color_d38a2a
                        ))
                        .appendImage(R.mipmap.icon_member_price)
            } else {
                // With no spec selected, goodsSpec?.upinActivityPrice is null, so the plain
                // current price is shown even during an activity.
                if (goodsItem.upinActivity == 1 && !goodsSpec?.upinActivityPrice.isNullOrEmpty()) {
                    spanUtils.append("￥")
                            .setFontSize(FastDisplayHelper.sp2px(12))
                            .setForegroundColor(ContextCompat.getColor(
                                    Fast4Android.CONTEXT,
                                    R.color.color_main
                            ))
                            .append(goodsSpec?.upinActivityPrice!!.toFloat().formatDecimal())
                            .setFontSize(FastDisplayHelper.sp2px(20))
                            .setForegroundColor(ContextCompat.getColor(
                                    Fast4Android.CONTEXT,
                                    R.color.color_main
                            ))
                } else {
                    spanUtils.append("￥")
                            .setFontSize(FastDisplayHelper.sp2px(12))
                            .setForegroundColor(ContextCompat.getColor(
                                    Fast4Android.CONTEXT,
                                    R.color.color_main
                            ))
                            .append(curPrice.toFloat().formatDecimal())
                            .setFontSize(FastDisplayHelper.sp2px(20))
                            .setForegroundColor(ContextCompat.getColor(
                                    Fast4Android.CONTEXT,
                                    R.color.color_main
                            ))
                }
            }

            // && binds tighter than ||, so this is (member price applies) or (current differs from
            // line price). A non-member with current "8" and line price "10" sees the struck
            // price.
            val showLinePrice = activityModel.isMember.get() && vipPrice.isNotEmpty() && vipPrice != originPrice || curPrice != originPrice

            // A good without a line price has none to strike through.
            if (showLinePrice && originPrice.isNotEmpty()) {
                spanUtils.appendLine()
                        .append("￥${originPrice.toFloat().formatDecimal()}")
                        .setStrikethrough()
                        .setFontSize(FastDisplayHelper.sp2px(12))
                        .setForegroundColor(Color.parseColor("#999999"))
            }
            // Stock comes from the selected spec if there is one, otherwise from the goods item.
            requireView().findViewById<TextView>(R.id.tvTip).text = "库存 : ${goodsSpec?.stock ?: goodsItem.stock}"
            requireView().findViewById<TextView>(R.id.tvPrice).text = spanUtils.create()
        }

        // Bound to the fragment's lifecycle, so the price refreshes on each new selection only
        // while the dialog is active.
        specId.observe(this, Observer {
            updateGoodPriceUI()
        });

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = MultiTypeListAdapter(allData)
        // The spec adapter gets specId, so a tap in the list is what drives the observer above.
        adapter.adapterMap[ArrayList::class.java] = PlaceOrderSpecificationAdapter(allData, specId, adapter)
        val noteAdapter = PlaceOrderSpecificationNoteAdapter(allData, map, adapter)
        adapter.adapterMap[SpecNote::class.java] = noteAdapter
        // Note choices live in a plain map with no observer, so this callback is what refreshes
        // the summary after a note changes.
        noteAdapter.onNoteChangeListener = {
            updateGoodPriceUI()
        }
        val linearLayoutManager = LinearLayoutManager(requireContext())

        recyclerView.adapter = adapter
        recyclerView.layoutManager = linearLayoutManager

        adapter.notifyDataSetChanged()

        // Renders the price and summary once, even if the observer has not fired yet.
        updateGoodPriceUI()

        requireView().findViewById<FastAlphaRoundButton>(R.id.btnConfirm).setOnClickListener(this)
        requireView().findViewById<FastRoundImageButton>(R.id.btnClose).setOnClickListener(this)
    }

    override fun width(): Int {
        // Keeps the dialog 80dp narrower than the screen.
        return resources.displayMetrics.widthPixels - FastDisplayHelper.dp2px(80)
    }

    override fun height(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClose -> dismiss()
            R.id.btnConfirm -> {
                // Reads the same argument as initVariables; the choices themselves come from map
                // and specId.
                val goodsItem = checkNotNull(requireArguments().getParcelable<GoodsItem>("goodItem"))
                val notes = goodsItem.notes ?: emptyList()
                // Only notes that have an entry in map produce a PlaceOrderGoodNote, each carrying
                // the chosen remarks.
                val remarks = notes.mapNotNull { note ->
                    map[note.id]?.let { PlaceOrderGoodNote(note.id, note.noteName, it) }
                }
                val parent = parentFragment
                // A parent implementing OnSpecificationSelectedListener takes precedence and gets
                // a count of 1. In either branch, a null selection is sent as an empty spec id.
                if (parent is OnSpecificationSelectedListener) {
                    parent.onSpecificationSelected(parentFragmentManager, v, requireArguments().getInt("position"),
                            specId.value ?: "", remarks.toMutableList(), 1)
                } else {
                    // Does nothing if onAttach found no listener; the dialog still dismisses.
                    listener?.onSelectSpecification(requireArguments().getInt("position"), specId.value ?: "", remarks)
                }
                dismiss()
            }
        }
    }

    /**
     * Receives the row position, the chosen spec id and the note choices when the user confirms.
     */
    interface OnSelectSpecListener {
        fun onSelectSpecification(position: Int, specId: String, remarks: List<PlaceOrderGoodNote>?)
    }

    /** The shop page's listener: also told the fragment manager, the confirming view and the count. */
    interface OnSpecificationSelectedListener {
        fun onSpecificationSelected(
                fragmentManager: FragmentManager,
                view: View?,
                position: Int,
                specId: String,
                specList: MutableList<PlaceOrderGoodNote>?,
                selectCount: Int
        )
    }
}
