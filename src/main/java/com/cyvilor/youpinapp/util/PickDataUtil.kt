package com.cyvilor.youpinapp.util

import android.view.View
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.cyvilor.youpinapp.data.dto.SubscribeTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds the delivery-time pickers of the confirm page: days in the first column, the day's slots
 * in the second. [addLinkList] / [initGiftTimePicker] show the server's slot labels and report
 * through the options' listeners; [addTakeoutMealLinkList2] / [initMealLinkTakeOutPicker] show
 * one day's slots as dates written with [format] ([timeBeanList] keeps them for the listener).
 */
object PickDataUtil {

    /** A slot: its time written with [format] and the timestamp the order sends. */
    class TimeRangeBean(val time: String?, val timestamp: String)

    /** A day and its slots. */
    class TimeBean(val date: String, val items: List<TimeRangeBean>?)

    /** The way slot times of [TimeRangeBean] are written, e.g. "2026-12-16 12:30". */
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    var timeBeanList: List<TimeBean>? = null

    private val days = ArrayList<String>()
    private val slots = ArrayList<List<String>>()

    /** Puts the days and their slot labels in the next gift-time picker, starting on the first slot. */
    fun addLinkList(options: PickerOptions, list: List<SubscribeTime>) {
        days.clear()
        slots.clear()
        list.forEach { day ->
            days.add(day.date)
            slots.add(day.timeList.map { it.time })
        }
        options.option1 = 0
        options.option2 = 0
    }

    fun initGiftTimePicker(options: PickerOptions, fragment: Fragment, view: View?) {
        OptionsPickerView(view?.context ?: fragment.requireContext(), options).apply {
            setPicker(ArrayList(days), ArrayList(slots))
        }.show()
    }

    /** One day's slots become [timeBeanList]; a slot's time is its timestamp (seconds) written with [format]. */
    fun addTakeoutMealLinkList2(day: SubscribeTime) {
        timeBeanList = listOf(TimeBean(day.date, day.timeList.map {
            val seconds = it.timestamp.toLongOrNull()
            TimeRangeBean(if (seconds != null) format.format(Date(seconds * 1000)) else it.time, it.timestamp)
        }))
    }

    fun initMealLinkTakeOutPicker(fragment: Fragment, listener: OnOptionsSelectListener, view: View?) {
        val beans = timeBeanList ?: return
        val options = PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS).apply { optionsSelectListener = listener }
        OptionsPickerView(view?.context ?: fragment.requireContext(), options).apply {
            setPicker(beans.map { it.date }, beans.map { day -> day.items?.map { it.time ?: "" } ?: emptyList() })
        }.show()
    }
}
