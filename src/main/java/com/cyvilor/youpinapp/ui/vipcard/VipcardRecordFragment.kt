/*
 * Shows the VIP card balance and a paged list of balance records for it. The balance and the
 * record list both come from the activity-scoped VipcardDetailModel. The records are drawn from
 * model.recordData. Each page request goes through the load listener to model.balanceRecord,
 * together with the LoadController and this fragment's pageState. The adapter, listener and view
 * pool are all set on the ListBinder before bind().load() runs, so the first load starts only once
 * the list is fully wired.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.os.Bundle
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardRecordBeanData
import com.cyvilor.youpinapp.databinding.VipcardFragmentRecordBinding
import com.cyvilor.youpinapp.databinding.VipcardListItemRecordBinding

import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

class VipcardRecordFragment : AbstractFragment<VipcardFragmentRecordBinding>() {

    /**
     * Scoped to the hosting activity, so this fragment shares the instance that earlier vipcard
     * screens filled.
     */
    val model: VipcardDetailModel by activityViewModels()
    /**
     * Starts as LOADING and is passed into every balanceRecord call.
     */
    val pageState = PageStateObservable(PageState.LOADING)

    override fun resId(): Int = R.layout.vipcard_fragment_record

    override fun initVariables(savedInstanceState: Bundle?) {
        FastStatusBarHelper.setStatusBarDarkMode(activity)
        dataBinding.titleBar.fastTopBar.apply {
            addLeftBackImageButton().setOnClickListener {
                findNavController().popBackStack()
            }
        }
        // The !! throws if vipCardUserDetail has no value yet, so the detail must be loaded before
        // this fragment is shown.
        dataBinding.tvBlance.text = model.vipCardUserDetail.value!!.balance

        // A fresh pool is created on each initVariables call and is handed to the binder through
        // setViewPool.
        RecyclerView.RecycledViewPool().let { viewPool ->
            ListBinder(dataBinding.recyclerView, SwipeRefreshAble(dataBinding.refreshLayout))
                .addSubAdapter(
                    object :
                        AbstractSubListAdapter<VipCardRecordBeanData>(model.recordData) {
                        override fun onInflateLayoutId(
                            parent: ViewGroup,
                            viewType: Int
                        ): Int = R.layout.vipcard_list_item_record

                        override fun onCreateViewHolder(
                            parent: ViewGroup,
                            viewType: Int
                        ): RecyclerViewHolder {
                            // bind attaches a VipcardListItemRecordBinding to itemView. Without
                            // it, findBinding in render would return null and its !! would throw.
                            return super.onCreateViewHolder(parent, viewType).apply {
                                VipcardListItemRecordBinding.bind(itemView)
                            }
                        }

                        override fun render(
                            holder: RecyclerViewHolder,
                            item: VipCardRecordBeanData,
                            position: Int
                        ) {
                            DataBindingUtil.findBinding<VipcardListItemRecordBinding>(holder.itemView)!!.also { binding ->
                                binding.tvTitle.text = item.type
                                binding.tvInfo.text = item.create_time
                                // The amount always gets a leading plus sign, whatever the record
                                // type; for example, an amount of 50 shows as "+50".
                                binding.tvPrice.text = "+${item.amount}"

                            }

                        }

                    }
                ).setLoadListener(object : LoadListener {
                    override fun onLoad(controller: LoadController, pagerValue: Any, isPullToRefresh: Boolean) {
                        // pagerValue is cast to Int, so a pager value of any other type throws a
                        // ClassCastException here.
                        model.balanceRecord(pagerValue as Int, controller, pageState)
                    }
                })
                .setViewPool(viewPool)
                .bind().load()
        }
    }
}
