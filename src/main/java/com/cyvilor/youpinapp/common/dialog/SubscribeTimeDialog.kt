/*
 * Shows a dialog where the user picks a delivery or pickup time slot for an order, grouped by day.
 * The factory packs the shop, address, pickup flag and an order JSON into arguments. On activity
 * creation the dialog asks the activity-scoped ConfirmOrderModel for slots and observes
 * subscribeTimes. Each emission fills timeLists with one slot list per day and resets every day's
 * choice in selectedTimes to -1. Tapping a day swaps in that day's slots and restores its earlier
 * pick; tapping a slot records it and reports the result through onTimeSelected.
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
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.data.dto.TimeListItem
import com.cyvilor.youpinapp.ui.order.confirmorder.ConfirmOrderModel
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.android.synthetic.main.order_dialog_subscribetime.*

@NBSInstrumented
class SubscribeTimeDialog : BaseDialog() {

    // Receives the slot's timestamp, a label made of the day text, a hyphen and the slot time, and
    // the delivery price as a string; while it is null, selections are not reported.
    var onTimeSelected: ((timestamp: String, timeString: String, deliveryPrice: String) -> Unit)? = null

    fun setOnTimeSelectedListener(listener: (timestamp: String, timeString: String, deliveryPrice: String) -> Unit) {
        onTimeSelected = listener
    }

    // Indexed the same as the day labels, so a day's position in the date list also finds its
    // slots here.
    private val timeLists = arrayListOf<List<TimeListItem>>()

    // Maps a day index to the chosen slot position for that day, where -1 means none; it is read
    // when the user switches days, so an earlier pick shows checked again.
    private val selectedTimes = SparseIntArray()

    private var addressId = ""

    private var shopId = ""

    // A value of 1 means self pickup, which changes the title and hides the delivery-fee text in
    // TimeAdapter; 0 means delivery.
    private var selfMention = 0

    private val dateItems = io.github.evnevan.pomelo.d.a<String>(DateDiffCallback())

    private val timeItems = io.github.evnevan.pomelo.d.a<TimeListItem>(TimeDiffCallback())


    // A day label is its own identity, so equal strings count as the same, unchanged item.
    private class DateDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

    }

    // Slots are matched by timestamp alone, so a slot whose time or cost text changes under the
    // same timestamp is treated as unchanged.
    private class TimeDiffCallback : DiffUtil.ItemCallback<TimeListItem>() {
        override fun areItemsTheSame(oldItem: TimeListItem, newItem: TimeListItem): Boolean {
            return oldItem.timestamp == newItem.timestamp
        }

        override fun areContentsTheSame(oldItem: TimeListItem, newItem: TimeListItem): Boolean {
            return oldItem.timestamp == newItem.timestamp
        }

    }

    private lateinit var dateAdapter: DateAdapter

    private lateinit var timeAdapter: TimeAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping the model to the host activity means the slot request and its LiveData belong to
        // the activity rather than to this dialog.
        val viewModel by requireActivity().viewModels<ConfirmOrderModel>()

        shopId = arguments?.getString("shopId") ?: ""
        addressId = arguments?.getString("addressId") ?: ""
        // getInt yields 0 for an absent key, so a missing flag means delivery.
        selfMention = arguments?.getInt("selfMention") ?: 0
        if (selfMention == 1) {
            tvTitle.text = "选择自取时间"
        } else {
            tvTitle.text = "选择送达时间"
        }

        val data = arguments?.getString("data")
        val confirmGoodsResponse = Gson().fromJson(data, ConfirmGoodsResponse::class.java)
        // The goods list parsed from the order JSON goes along with the slot request.
        viewModel.subscribeTime(shopId, addressId, selfMention, confirmGoodsResponse.goodsList)
        dateAdapter = DateAdapter(dateItems)
        dateAdapter.onDateSelected = { dateIndex ->
            timeItems.a(timeLists[dateIndex])
            timeAdapter.dateIndex = dateIndex
            timeAdapter.selectedPosition = selectedTimes[dateIndex]
        }
        timeAdapter = TimeAdapter(timeItems)
        // Tying the observer to viewLifecycleOwner stops updates once the dialog's view is
        // destroyed.
        viewModel.subscribeTimes.observe(viewLifecycleOwner, Observer {
            val daysString = arrayListOf<String>()
            timeLists.clear()

            it.forEachIndexed { index, subscribeTime ->
                daysString.add(subscribeTime.date)
                timeLists.add(subscribeTime.timeList)
                // Every day starts with no choice; for example, three days give keys 0, 1 and 2,
                // each mapped to -1.
                selectedTimes.put(index, -1)
            }

            dateItems.a(daysString)
            // The first day is shown to match the date adapter's initial selectedPosition of 0; with
            // no days there are no slots.
            timeItems.a(timeLists.firstOrNull() ?: emptyList())
        })
        rvDate.adapter = dateAdapter
        rvDate.layoutManager = LinearLayoutManager(context)

        rvTime.adapter = timeAdapter
        rvTime.layoutManager = LinearLayoutManager(context)

        tvCancel.setOnClickListener { l() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_dialog_subscribetime, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun show(manager: FragmentManager) {
        super.a(manager, this::class.java.simpleName)
    }

    inner class DateAdapter(
        val dateList: androidx.databinding.ObservableList<String>
    ) : io.github.evnevan.pomelo.pager.adapter.b<String>(dateList) {
        /**
         * Starting at 0 highlights the first day before any tap.
         */
        var selectedPosition = 0

        var onDateSelected: ((Int) -> Unit)? = null

        override fun b(parent: ViewGroup, viewType: Int): Int {
            return R.layout.order_dialog_item_date
        }

        override fun a(holder: io.github.evnevan.pomelo.pager.adapter.d, item: String, position: Int) {
            val textView = holder.a(R.id.tvDate) as TextView
            textView.text = item
            textView.isSelected = selectedPosition == position
            textView.setOnClickListener {
                selectedPosition = position
                // A full refresh is needed so the previously highlighted day is also redrawn as
                // unselected.
                notifyDataSetChanged()
                onDateSelected?.invoke(selectedPosition)
            }
        }

    }

    inner class TimeAdapter(
        list: androidx.databinding.ObservableList<TimeListItem>
    ) : io.github.evnevan.pomelo.pager.adapter.b<TimeListItem>(list) {
        override fun b(parent: ViewGroup, viewType: Int): Int {
            return R.layout.order_item_subscribetime
        }

        /**
         * This is the day whose slots are listed, set on each day tap; it keys selectedTimes and
         * fetches the day label for the callback.
         */
        var dateIndex = 0

        /**
         * A value of -1 means no slot of the current day is checked.
         */
        var selectedPosition = -1

        @SuppressLint("SetTextI18n")
        override fun a(holder: io.github.evnevan.pomelo.pager.adapter.d, item: TimeListItem, position: Int) {
            val checkBox = holder.a(R.id.cbPrice) as CheckBox
            (holder.a(R.id.tvTime) as TextView)
                    .text = item.time
            var tips = ""
            if (selfMention == 0) {
                val deliveryCost = item.deliveryCost
                // 有内容 且 不包含 "配送"，拼接配送费
                if (deliveryCost?.isNotEmpty() == true && !deliveryCost.contains("配送")) {
                    tips = item.deliveryCost + "元配送费"
                }
            }
            checkBox.text = tips
            // The checked state comes only from selectedPosition, so rows reused by the
            // RecyclerView do not keep stale checks.
            checkBox.isChecked = position == selectedPosition
            checkBox.setOnClickListener {
                selectedPosition = position
                // Only the tapped row is redrawn here.
                notifyItemChanged(selectedPosition)
                // Storing the pick under dateIndex lets onDateSelected restore it after the user
                // views another day.
                selectedTimes.put(dateIndex, selectedPosition)
                if (selectedPosition > -1) {
                    // falls back to "0.0" when the cost is not a number
                    var deliveryPrice = "0.0"
                    try {
                        // The parse only checks the cost. A cost of "5" passes, so "5" is
                        // reported. A non-numeric cost throws, leaving "0.0". A null cost skips
                        // the parse and falls back to "0.0".
                        item.deliveryCost?.toDouble()
                        deliveryPrice = item.deliveryCost ?: deliveryPrice
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    } finally {
                        // Because this runs in finally, the callback fires whether or not parsing
                        // succeeded; day "Mon" with slot "10:00" gives the label "Mon-10:00".
                        onTimeSelected?.invoke(item.timestamp,
                            "${dateAdapter.dateList[dateIndex]}-${item.time}", deliveryPrice)
                        l()
                    }

                } else {
                    onTimeSelected?.invoke("", "", "0.0")
                    l()
                }
            }
        }

    }

    companion object Factory {
        /**
         * Reuses a dialog already registered under the class simple name, which is the tag show()
         * passes, or else creates a new one; either way its arguments are replaced with a fresh
         * bundle.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            shopId: String,
            deliveryPrice: String,
            selfMention: Int,
            addressId: String,
            data: String
        ): SubscribeTimeDialog {
            val dialog = fragmentManager.findFragmentByTag(SubscribeTimeDialog::class.java.simpleName) as SubscribeTimeDialog?
                    ?: SubscribeTimeDialog()
            Bundle().apply {
                putString("shopId", shopId)
                putString("addressId", addressId)
                putInt("selfMention", selfMention)
                putString("deliveryPrice", deliveryPrice)
                putString("data", data)
                dialog.arguments = this
            }

            return dialog
        }
    }

}
