/*
 * Shows a list of refund reasons in a dialog fragment and reports the tapped reason's title
 * through a callback. The companion finds or creates the dialog by fragment tag and stores the
 * reason list and the earlier choice in its arguments. onViewCreated reads them back and wires the
 * cancel button and adapter, then waits until the dialog is shown to pass the list to differ and
 * mark the earlier choice. After a tap the listener runs first and the dialog closes half a second
 * later.
 */
package com.cyvilor.youpinapp.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.ReasonAdapter
import com.cyvilor.youpinapp.data.dto.CancelreasonItem

class RefundDialog : BaseDialog() {

    /**
     * Receives the chosen reason's title; while it is null a tap only closes the dialog.
     */
    var reasonListener: ((reason: String) -> Unit)? = null

    /**
     * The JvmName gives this setter its own JVM name so it does not clash with the setter
     * generated for the public reasonListener property.
     */
    @JvmName("setReasonListenerFn")
    fun setReasonListener(listener: (reason: String) -> Unit) {
        reasonListener = listener
    }
    private lateinit var cancelTv: TextView
    private lateinit var recyclerview: RecyclerView
    private lateinit var adapter: ReasonAdapter

    /**
     * Both checks use the same equality, so items count as the same only when their contents are
     * equal.
     */
    private class CancelReasonDiffCallback : DiffUtil.ItemCallback<CancelreasonItem>() {
        override fun areItemsTheSame(
            oldItem: CancelreasonItem,
            newItem: CancelreasonItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CancelreasonItem,
            newItem: CancelreasonItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    private val differ = io.github.evnevan.pomelo.d.a<CancelreasonItem>(CancelReasonDiffCallback())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.order_dialog_refundreason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty string when no earlier reason was passed, which skips
        // pre-selection below.
        val reason = arguments?.getString("reason") ?: ""
        cancelTv = view.findViewById(R.id.tvCancel)
        recyclerview = view.findViewById(R.id.recyclerView)

        cancelTv.setOnClickListener {
            dismiss()
        }
        adapter = ReasonAdapter(differ) {
            setOnItemClickListener {
                reasonListener?.invoke(differ[it].title.toString())
                // Posting the dismissal on cancelTv keeps the dialog open for 500 ms after the
                // callback has run.
                cancelTv.postDelayed({
                    dismiss()
                }, 500L)
            }
        }
        recyclerview.adapter = adapter
        recyclerview.layoutManager = LinearLayoutManager(context)
        // The list is loaded in the show listener, after the adapter is attached, and this repeats
        // each time the dialog is shown.
        dialog?.setOnShowListener {
            arguments?.getParcelableArrayList<CancelreasonItem>("data")?.let {
                differ.a(it)
                // Pre-select the item matching the previously chosen reason
                if (reason.isNotEmpty()) {
                    // Each row whose title equals the earlier reason gets setSelectPosition, and
                    // only that single row at index is refreshed.
                    it.forEachIndexed { index, cancelreasonItem ->
                        if (cancelreasonItem.title == reason) {
                            adapter.setSelectPosition(index)
                            adapter.notifyItemRangeChanged(index,1)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            tag: String,
            data: ArrayList<CancelreasonItem>,
            reason: String
        ): RefundDialog {
            // A fragment already registered under the tag is reused, so its arguments are replaced
            // by the new list and reason.
            var fragByTag = fragmentManager.findFragmentByTag(tag) as RefundDialog?
            if (fragByTag == null) {
                fragByTag = RefundDialog()
            }
            val bundle = Bundle()
            bundle.putString("reason", reason)
            bundle.putParcelableArrayList("data", data)
            fragByTag.arguments = bundle
            return fragByTag
        }
    }

}
