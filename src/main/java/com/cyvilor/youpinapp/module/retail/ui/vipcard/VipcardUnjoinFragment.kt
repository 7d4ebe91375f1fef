/*
 * Shows a membership-card detail screen backed by a VipcardDetailModel shared at activity scope.
 * Creation starts loadCardDetail, and each cardInfo emission rebuilds the card banner, the benefit
 * grid and the join button. Tapping join calls joinVipcard. The next non-null cardId emission then
 * does one of three things: shows a gift dialog when the first card carries coupons and no dialog
 * exists yet, returns a result to the caller, or re-enters this screen. Paths that move on set
 * cardId back to null, and the observer ignores that null.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.databinding.VipcardFragmentUnjoinBinding
import com.cyvilor.youpinapp.module.retail.data.dto.BoonItem
import com.cyvilor.youpinapp.module.retail.data.dto.CardListItem
import com.cyvilor.youpinapp.module.retail.data.dto.JoinVipCoupons
import com.cyvilor.youpinapp.module.retail.data.dto.VipCardInfo
import com.cyvilor.youpinapp.module.retail.ui.vipcard.adapter.VipcardBannerViewHolder
import com.cyvilor.youpinapp.module.retail.ui.vipcard.adapter.VipcardBoonAdapter
import com.cyvilor.youpinapp.module.retail.ui.vipcard.adapter.VipcardTitleAdapter
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.topbar.FastTopBar
import kotlinx.android.synthetic.main.vipcard_fragment_unjoin.*
import java.io.Serializable

class VipcardUnjoinFragment : b<VipcardFragmentUnjoinBinding>() {

    /**
     * Scoped to the host activity, so other fragments in the same activity share this model's
     * LiveData and fields.
     */
    private val viewModelLazy = activityViewModels<VipcardDetailModel>()
    private val viewModel get() = viewModelLazy.value
    override fun m() = R.layout.vipcard_fragment_unjoin
    /**
     * Stays non-null after dismissal, so once a gift dialog has been shown, later cardId emissions
     * take the finish or re-navigate path.
     */
    var dialog: AlertDialog? = null
        private set

    @SuppressLint("SetTextI18n")
    override fun a(savedInstanceState: Bundle?) {
        viewModel.loadCardDetail()
        l().titleBar.run {
            // Adds the status bar height so the title bar extends beneath a transparent status
            // bar.
            layoutParams.height += io.github.evnevan.base.util.FastDisplayHelper.getStatusBarHeight()
            fastTopBar.run {
                a().setOnClickListener(BackClickListener(this, this@VipcardUnjoinFragment))
            }
        }
        l().tvTitle.text = "会员卡详情"
        viewModel.cardInfo.observe(viewLifecycleOwner,  object : Observer<VipCardInfo> {
            override fun onChanged(t: VipCardInfo) {

                // A userVipStatus of 1 hides the join button; any other value shows it.
                if (t.userVipStatus == 1) {
                    tvOpen.visibility = View.GONE
                } else {
                    tvOpen.visibility = View.VISIBLE
                }
                val banner = l().banner

                banner.setIndicatorVisible(false)
                // The last card with joinMark 1 wins; for marks [0, 1, 0], aIndex becomes 1. With
                // no such card, it stays 0.
                var aIndex = 0
                t.cardList?.forEachIndexed { index, cardListItem ->
                    if (cardListItem.joinMark == 1) {
                        viewModel.userId = cardListItem.level
                        aIndex = index
                    }
                }

                banner.setPages(t.cardList, object : MZHolderCreator<MZViewHolder<*>> {
                    override fun createViewHolder(): VipcardBannerViewHolder {
                        return VipcardBannerViewHolder(this@VipcardUnjoinFragment, viewModel)
                    }
                })

                val viewPager = banner.viewPager
                // Opens the banner on the card the user has joined, matching the benefits bound on
                // the next line.
                viewPager.setCurrentItem(aIndex)

                bindBoons(t.cardList,aIndex)
                l().tvOpen.setOnClickListener(
                        View.OnClickListener { v ->
                            val cardId = t.cardList?.get(0)?.cardId
                            val userInfo = UserRepository.getInstance().getUserInfo()
                            viewModel.joinVipcard(cardId.toString(),viewModel.suid,viewModel.shopId,userInfo?.decodeMobile.toString(),userInfo?.nickname.toString())
                        }
                )
                banner.addPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {}

                    // Rebinds benefits for the new page. The join button can only appear on page
                    // 0, and only for non-VIP users.
                    override  fun  onPageSelected(position: Int) {
                        bindBoons(t.cardList,position)
                        if (position == 0) {
                            if (t.userVipStatus == 1) {
                                tvOpen.visibility = View.GONE
                            } else {
                                tvOpen.visibility = View.VISIBLE
                            }
                        } else {
                            tvOpen.visibility = View.GONE
                        }
                    }
                })
            }
        })
        viewModel.cardId.observe(viewLifecycleOwner,  object : Observer<Int> {
            override fun onChanged(t: Int?) {
                // Reads the coupons of the first card only, the same card the join button submits.
                val cardList = viewModel.cardInfo.value?.cardList?.get(0)?.joinVipCoupons
                // Skips the gift dialog when there are no coupons, when amount and count are both
                // 0, or when a dialog was already created. Otherwise it shows the dialog even for
                // a null value.
                if (cardList == null || (cardList.couponAmount == 0 && cardList.couponNum == 0) || dialog != null) {
                    if (t != null) {
                        // With the boolean extra "isfinish", the activity returns RESULT_OK
                        // carrying userDetail under "data" and closes.
                        if (requireActivity().intent.getBooleanExtra("isfinish", false)) {
                            requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent.putExtra("data",viewModel.userDetail.value as Serializable?))
                            requireActivity().finish()
                        } else {
                            // Cleared first, so the shared LiveData does not replay this value
                            // when the screen is re-entered. The observer ignores the null it
                            // receives here.
                            viewModel.cardId.value = null
                            findNavController().navigate(R.id.retail_action_vipcard_unjoin_fragment_self)
                        }
                    }
                }else{
                    showGiftDialog(cardList)
                }
            }
        })
    }



    /**
     * Builds a new layout manager and DelegateAdapter on each call and replaces the RecyclerView's
     * adapter. The list must be non-empty and index within its bounds, and the chosen card's boon
     * list must be non-null or the !! throws.
     */
    private fun bindBoons(list: List<CardListItem>?, index: Int) {
        if(list != null && list.isNotEmpty()){
            val data = list.get(index)
            val layoutManager = VirtualLayoutManager(requireContext())
            val adapter = DelegateAdapter(layoutManager)
            val adapters: MutableList<DelegateAdapter.Adapter<RecyclerView.ViewHolder>> = ArrayList()
            data.boon!!.also {
                // An empty boon list adds no adapters, so the RecyclerView is left with an empty
                // adapter.
                if (!it.isEmpty()) {
                    adapters.add(VipcardTitleAdapter("会员权益", marginBottom = 0))
                    val cardListItem = ArrayList<BoonItem>()
                    cardListItem.addAll(it.filterNotNull())
                    // pad the boon grid up to four items
                    if (cardListItem.size < 4) {
                        // Null entries are dropped before padding. For example, 2 boons get 2
                        // blank BoonItems to reach 4, while 5 or more are kept unpadded.
                        repeat(4-cardListItem.size){
                            cardListItem.add(BoonItem())
                        }
                    }
                    adapters.add(VipcardBoonAdapter(cardListItem))
                }
            }

            adapter.addAdapters(adapters)
            val y = l().recyclerView
            y.layoutManager = layoutManager
            l().recyclerView.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the "key_wx_islaunch" flag to false each time this screen resumes.
        EventTracker.getInstance().putBoolean("key_wx_islaunch", false)
        io.github.evnevan.fast4android.base.util.d.a(requireActivity());
    }

    override fun onDestroyView() {
        // Dismisses the dialog before the view goes, so its window does not outlive this
        // fragment's view.
        dialog?.dismiss()
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun showGiftDialog(couponsList: JoinVipCoupons?) {
        val attachItemDesc = View.inflate(context, R.layout.vipcard_dialog_gift, null);
        dialog = AlertDialog.Builder(requireActivity()).setView(attachItemDesc).create()
        // The window background is changed after show(), because the window is only known to exist
        // once the dialog has been shown.
        dialog?.show()
        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.drawable.shape_transparent)
        }
        val tvNum = attachItemDesc.findViewById<TextView>(R.id.tvNum)
        tvNum.text = "${couponsList?.couponNum}"
        val tvBoon = attachItemDesc.findViewById<TextView>(R.id.tvPrice)
        tvBoon.text = "恭喜您，获赠价值¥${PriceFormatter.formatPrice(couponsList?.couponAmount.toString())}会员礼券"
        val close = attachItemDesc.findViewById<View>(R.id.close)
        close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Reloads the card detail so the screen reflects the new membership. Clearing
                // cardId afterwards causes no effect, because the dialog field is already set.
                viewModel.loadCardDetail()
                viewModel.cardId.value = null
                dialog?.dismiss()
            }
        })
        val tvShow = attachItemDesc.findViewById<View>(R.id.tvShow)
        tvShow.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Cleared before navigating to the coupon screen, so returning here does not
                // replay the join result.
                viewModel.cardId.value = null
                findNavController().navigate(R.id.retail_action_vipcard_unjoin_fragment_to_vipcard_coupon)
                dialog?.dismiss()
            }
        })
    }

    private class BackClickListener(private val bar: FastTopBar,private val fragment: VipcardUnjoinFragment): View.OnClickListener{
        override fun onClick(v: View?) {
            // navigateUp returns false when there is no destination to pop. In that case the whole
            // activity is finished instead.
            if(!Navigation.findNavController(bar).navigateUp()){
                fragment.requireActivity().finish()
            }
        }
    }
}
