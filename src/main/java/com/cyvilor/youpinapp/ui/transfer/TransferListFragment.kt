/*
 * Shows a paged list of transfer codes for the type passed to newInstance and opens a dialog for
 * any code the user taps. initVariables reads the type, gives it to the view model and wires the
 * adapter and model into a list binder over the recycler view and refresh layout. The dialog shows
 * the code and offers sharing through ShareDialog and WXShapeManager, or a copy action that
 * reports success and closes the dialog.
 */
package com.cyvilor.youpinapp.ui.transfer

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.IntegralListAdapter
import com.cyvilor.youpinapp.common.dialog.ShareDialog
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.WXShapeManager
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.pager.f_2

/**
 * Description:币种转赠列表Fragment
 *
 */
class TransferListFragment : b<ViewDataBinding>() {

    private val shareUrl = "http://app-share.example/app/download?from=singlemessage&isappinstalled=0"

    /**
     * Set only in initVariables; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var listBinder: io.github.evnevan.pomelo.pager.load.a

    /**
     * Scoped to this fragment, so the instance survives configuration changes.
     */
    private val viewModel by viewModels<TransferModel>()

    companion object {

        // The type is stored in arguments so it survives fragment recreation and is read back in
        // initVariables.
        fun newInstance(type: Int): TransferListFragment {
            val transferListFragment = TransferListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            transferListFragment.arguments = bundle
            return transferListFragment
        }
    }

    override fun m(): Int {
        return R.layout.mine_fragment_transfer_list
    }

    /**
     * requireView() throws IllegalStateException if this runs before the view exists.
     */
    override fun initVariables(state: Bundle?) {
        val transferModel = viewModel

        // newInstance(1) gives 1, and no arguments gives 2. A bundle without "type" gives 0,
        // because Bundle.getInt defaults to 0.
        val type = arguments?.getInt("type") ?: 2
        val integralListAdapter = IntegralListAdapter(transferModel.adapter, type)

        // The type is set on the model before the binder is handed the model.
        transferModel.type = type
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter and the model are passed through overloads of a. Then the no-argument a()
        // and d() are called in that order.
        val binder = io.github.evnevan.pomelo.pager.load.b(recyclerView, f_2(requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)))
        binder.a(integralListAdapter)
        binder.a(transferModel)
        binder.a()
        this.listBinder = binder
        this.listBinder.d()

        // The clicked value is converted to a string before it is shown.
        integralListAdapter.setOnCodeClickListener {
            showCodeDialog(it.toString())
        }
    }

    private fun showCodeDialog(transferCode: String) {
        val builder = AlertDialog.Builder(requireActivity())

        // A null root lets the dialog supply the parent layout parameters.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_integral_code, null)

        val shareTv: TextView = view.findViewById(R.id.tvShare)
        val codeTv: TextView = view.findViewById(R.id.tvCode)
        val copyTv: TextView = view.findViewById(R.id.tvCopy)

        builder.setView(view)

        val alertDialog = builder.create()

        codeTv.text = transferCode

        alertDialog.show()

        // 微信分享
        shareTv.setOnClickListener {
            // Attaching to childFragmentManager ties the share dialog's lifetime to this fragment.
            val sureDialog = ShareDialog.newInstance(childFragmentManager)
            sureDialog.show(childFragmentManager)
            sureDialog.setOnShareListener {
                // There are three segments, each styled right after it is appended. The code is at
                // size 25, the prompt at 15, and the link line at 12, which is not bold.
                val spanUtils = SpanUtils(context)
                spanUtils.append("快来打开“示例商城-我的-积分转赠”输口令领示例积分")
                spanUtils.setForegroundColor(Color.parseColor("#333333"))
                spanUtils.setFontSize(15, true)
                spanUtils.setBold()

                spanUtils.append("\n\n积分口令$transferCode")
                spanUtils.setForegroundColor(Color.parseColor("#333333"))
                spanUtils.setFontSize(25, true)
                spanUtils.setBold()

                spanUtils.append("\n\n点我打开/下载【示例商城】$shareUrl 链接前往领取")
                spanUtils.setForegroundColor(Color.parseColor("#333333"))
                spanUtils.setFontSize(12, true)

                val shareContent = spanUtils.create()
                // The listener's argument is passed on unchanged as the share target.
                WXShapeManager.getInstance().shareText(shareContent.toString(), it)
            }
        }

        // 复制口令
        copyTv.setOnClickListener(CopyCodeClickListener(transferCode, alertDialog))

        // Runs after show(). If the window is null, the width stays unchanged.
        val params = alertDialog.window?.attributes
        params?.width = io.github.evnevan.base.util.FastDisplayHelper.dp2px(280)
        alertDialog.window?.attributes = params
    }

    /**
     * A nested class, so it holds only the code and dialog, not the fragment.
     */
    private class CopyCodeClickListener(
        private val transferCode: String,
        private val alertDialog: AlertDialog
    ) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            PriceFormatter.getIntegralFormatter()
            PriceFormatter.formatCopyPrice(transferCode)
            Toaster.s("复制成功")
            alertDialog.dismiss()
        }
    }

    /**
     * Adds no work beyond the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
