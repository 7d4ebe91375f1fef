/*
 * Lets the user pick a delivery or self-pickup time slot for a retail order. It reads the shop,
 * address, coordinates, mode and any previously chosen timestamp from its arguments, then asks the
 * activity-scoped ConfirmOrderModel for bookable dates. The answer fills a date list and a time
 * list. Tapping a date swaps the time list to that date's slots and restores the slot remembered
 * for it in timeIndexes. Tapping a slot reports its timestamp, a date-time label and its delivery
 * cost through onSelectedListener, then dismisses. Arguments must be set, as newInstance does,
 * before onActivityCreated reads them.
 */
package com.cyvilor.youpinapp.common.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.ObservableList as n
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.BookTime
import com.cyvilor.youpinapp.module.retail.data.dto.TimeItem
import com.cyvilor.youpinapp.module.retail.ui.order.confirmorder.ConfirmOrderModel
import io.github.evnevan.pomelo.d.a
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d
import kotlinx.android.synthetic.main.order_dialog_subscribetime.*

class RetailOrderTimeDialog : BaseDialog() {

    // Receives the chosen slot's timestamp, a label made of the date and slot time joined by a
    // dash, and the delivery cost; when null, a tap only dismisses the dialog.
    var onSelectedListener: ((String, String, String) -> Unit)? = null

    // The JvmName keeps this chaining setter from clashing with the setter generated for
    // onSelectedListener, which takes the same parameter type.
    @JvmName("setOnSelectedListenerChained")
    fun setOnSelectedListener(listener: (String, String, String) -> Unit): RetailOrderTimeDialog {
        onSelectedListener = listener
        return this
    }

    // 0 means delivery; the code treats any other value as self-pickup.
    private var pickSelf: Int = 0
    // Entry i holds the slots of date i, so a date position can index this list directly.
    private val timeLists: ArrayList<List<TimeItem>> = ArrayList()
    // Maps a date index to the slot position chosen for it, with -1 for none; after slot 2 is
    // picked on date 1, entry 1 holds 2, so going back to date 1 checks slot 2 again.
    private val timeIndexes: SparseIntArray = SparseIntArray()

    private var addressId: String = ""
    // The previously chosen slot, compared in TimeAdapter after integer division by 60.
    private var timestamp: String = ""
    private var shopId: String = ""
    private var lat: String = ""
    private var lng: String = ""

    private val dateItems: a<BookTime> =
        a<BookTime>(BookTimeDiffCallback())
    private val timeItems: a<TimeItem> =
        a<TimeItem>(TimeItemDiffCallback())

    private lateinit var dateAdapter: DateAdapter
    private lateinit var timeAdapter: TimeAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The model is scoped to the host activity, so this dialog shares it with the order
        // screen; the lazy value is created on first access below.
        val shoppingCartModel = requireActivity().viewModels<ConfirmOrderModel>()

        // Missing arguments fall back to empty strings, and pickSelf falls back to 0, which means
        // delivery.
        lat = arguments?.getString("lat") ?: ""
        lng = arguments?.getString("lng") ?: ""
        shopId = arguments?.getString("shopId") ?: ""
        pickSelf = arguments?.getInt("pickSelf") ?: 0
        timestamp = arguments?.getString("timestamp") ?: ""
        addressId = arguments?.getString("addressId") ?: ""

        // Passed to queryTakeTime as its result callback; it shows the first date's slots because
        // DateAdapter starts with position 0 selected.
        val action: (List<BookTime>) -> Unit = {
            val dates: ArrayList<BookTime> = ArrayList()
            for ((index, date) in it.withIndex()) {
                dates.add(date)
                // One list per date, empty for a date without slots, so indexes match the dates.
                timeLists.add(date.timeList ?: emptyList())
                // No slot is chosen yet for this date.
                timeIndexes.put(index, -1)
            }

            dateItems.a(dates)

            timeItems.a(timeLists.firstOrNull() ?: emptyList())
        }

        // Delivery sends the address and coordinates; self-pickup sends empty strings in their
        // place.
        if (pickSelf == 0) {
            tvTitle.text = "选择送达时间"
            shoppingCartModel.value.queryTakeTime(
                shopId,
                addressId,
                lng,
                lat,
                pickSelf,
                action
            )
        } else {
            tvTitle.text = "选择自取时间"
            shoppingCartModel.value.queryTakeTime(shopId, "", "", "", pickSelf, action)
        }

        //配送时间日期
        dateAdapter = DateAdapter(dateItems)
        // Loads the tapped date's slots, points TimeAdapter at that date's entry in timeIndexes
        // and restores its remembered slot.
        dateAdapter.onDateSelected = {
            timeItems.a(timeLists[it])
            timeAdapter.timeIndex = it
            timeAdapter.selectedIndex = timeIndexes[it]
        }

        //配送时间
        timeAdapter = TimeAdapter(timeItems)

        //日期
        rvDate.adapter = dateAdapter
        rvDate.layoutManager = LinearLayoutManager(context)
        //时间
        rvTime.adapter = timeAdapter
        rvTime.layoutManager = LinearLayoutManager(context)

        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The synthetic views used in onActivityCreated come from this layout, so it must be
        // inflated before that method runs.
        return inflater.inflate(R.layout.order_dialog_subscribetime, container, false)
    }


    // Uses the class simple name as the fragment tag.
    override fun show(manager: FragmentManager) {
        super.show(manager, RetailOrderTimeDialog::class.java.simpleName)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class TimeAdapter(list: n<TimeItem>) : b<TimeItem>(list) {

        /**
         * The date index under which this adapter saves its choice in timeIndexes.
         */
        var timeIndex: Int = 0
        var selectedIndex: Int = -1

        @SuppressLint("SetTextI18n")
        override fun a(holder: d, item: TimeItem, position: Int) {
            val cb = holder.a(R.id.cbPrice) as CheckBox
            val time = holder.a(R.id.tvTime) as TextView
            time.text = item.time
            if (timestamp.isNotEmpty()) {
                // Integer division puts values into blocks of 60 units: 120 and 179 both give 2
                // and count as a match, while 180 gives 3.
                item.isCheck = item.timestamp / 60 == timestamp.toLong() / 60
            }

            // The cost label is set only for delivery; in self-pickup the checkbox keeps its
            // layout text.
            if (pickSelf == 0) {
                cb.text = if (item.deliveryCost > 0) {
                    "${item.deliveryCost}元配送费"
                } else {
                    "免配送费"
                }
            }
            // A row is checked when it is the remembered position or when it matched the passed-in
            // timestamp.
            cb.isChecked = position == selectedIndex || item.isCheck == true
            cb.setOnClickListener {
                selectedIndex = position
                notifyItemChanged(selectedIndex)
                // Saves the choice for the current date so that switching dates can restore it.
                timeIndexes.put(timeIndex, selectedIndex)
                onSelectedListener?.invoke(
                    if (selectedIndex > -1) item.timestamp.toString() else "",
                    if (selectedIndex > -1) "${dateAdapter.list[timeIndex].date}-${item.time}" else "",
                    if (selectedIndex > -1) "${item.deliveryCost}" else "0"
                )
                dismiss()
            }
        }

        override fun b(parent: ViewGroup, viewType: Int): Int {
            return R.layout.order_item_subscribetime
        }
    }

    inner class DateAdapter(val list: n<BookTime>) : b<BookTime>(list) {

        /**
         * Starts at 0 to match the first date's slots that are loaded initially.
         */
        var selectedPosition: Int = 0

        var onDateSelected: ((index: Int) -> Unit)? = null

        override fun a(holder: d, item: BookTime, position: Int) {
            val tvDate = holder.a(R.id.tvDate) as TextView
            tvDate.text = item.dateFormat
            tvDate.isSelected = (selectedPosition == position)
            tvDate.setOnClickListener {
                selectedPosition = position
                // A full refresh also clears the highlight on the previously selected date.
                notifyDataSetChanged()

                onDateSelected?.invoke(position)
            }
        }

        override fun b(parent: ViewGroup, viewType: Int): Int {
            return R.layout.order_dialog_item_date
        }
    }

    companion object {
        /**
         * Reuses a dialog found under the tag, or creates a new one, and replaces its arguments;
         * the caller still has to call show.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            shopId: String, deliveryPrice: String,
            addressId: String, lng: String, lat: String,
            timestamp: String, pickSelf: Int
        ): RetailOrderTimeDialog {
            var dialog =
                fragmentManager.findFragmentByTag(
                    Companion::class.java.simpleName
                ) as RetailOrderTimeDialog?
            if (dialog == null) {
                dialog = RetailOrderTimeDialog()
            }

            val bundle = Bundle()
            bundle.putString("lng", lng)
            bundle.putString("lat", lat)
            bundle.putString("shopId", shopId)
            bundle.putInt("pickSelf", pickSelf)
            bundle.putString("timestamp", timestamp)
            bundle.putString("addressId", addressId)
            bundle.putString("deliveryPrice", deliveryPrice)
            dialog.arguments = bundle

            return dialog
        }
    }

    // Both checks use equals, so an item counts as unchanged only when it is fully equal to the
    // old one.
    private class BookTimeDiffCallback : DiffUtil.ItemCallback<BookTime>() {
        override fun areItemsTheSame(oldItem: BookTime, newItem: BookTime): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BookTime, newItem: BookTime): Boolean {
            return oldItem == newItem
        }
    }

    // Same equality rule as BookTimeDiffCallback, applied to the time slots.
    private class TimeItemDiffCallback : DiffUtil.ItemCallback<TimeItem>() {
        override fun areItemsTheSame(oldItem: TimeItem, newItem: TimeItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: TimeItem, newItem: TimeItem): Boolean {
            return oldItem == newItem
        }
    }
}
