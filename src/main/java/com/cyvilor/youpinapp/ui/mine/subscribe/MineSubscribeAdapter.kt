/*
 * Binds a list of MineSubscribeBean shops into swipe-layout rows of a RecyclerView. The adapter
 * holds the context and the bean list; onCreateViewHolder inflates a data-bound row,
 * onBindViewHolder fills it from the bean at that position, and getItemCount reports the list
 * size. Tapping a row's content view opens PlaceOrderActivity for that row's shop.
 */
package com.cyvilor.youpinapp.ui.mine.subscribe

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineSubscribeBean
import com.cyvilor.youpinapp.databinding.MineListItemSubscribeSwipeBinding

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

open class MineSubscribeAdapter : RecyclerView.Adapter<MineSubscribeAdapter.ViewHolder> {
    protected var mContext: Context
    protected var mDatas: ArrayList<MineSubscribeBean>

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must
     * trigger a notify call before rows change; returning this allows chained calls.
     */
    fun setDatas(datas: ArrayList<MineSubscribeBean>): MineSubscribeAdapter {
        mDatas = datas
        return this
    }

    constructor(mContext: Context, mDatas: ArrayList<MineSubscribeBean>) {
        this.mContext = mContext
        this.mDatas = mDatas
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the !! throws at
        // once if no binding comes back.
        val binding: MineListItemSubscribeSwipeBinding = DataBindingUtil
                .inflate<MineListItemSubscribeSwipeBinding>(LayoutInflater.from(mContext), R.layout.mine_list_item_subscribe_swipe, parent, false)!!
        val holder = ViewHolder(binding)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: MineSubscribeBean = mDatas.get(position)
        // The logo is drawn with 6dp rounded corners, and the placeholder icon shows until the
        // image is loaded.
        ImageLoaderManager.getInstance().showImageView(holder.binding.ivAvatar, bean.logo_img) {
            setRadius(FastDisplayHelper.dp2px(6))
            setPlaceHolderRes(R.mipmap.icon_uping)
        }
        holder.binding.tvShopName.text = bean.shop_name
        holder.binding.tvAddressShow.text = bean.address_show
        holder.binding.tvShopType.text = bean.shop_type_name_show
        holder.binding.tvSalesVolume.text = "月售：" + bean.month_sales + "单"
        holder.binding.tvDeliveryCost.text = "起送￥" + bean.send_start_amt
        // TextUtils.isEmpty treats both null and empty as empty, so a missing delivery_start_amt
        // shows as "配送￥0".
        holder.binding.tvDistributionCost.text = "配送￥" + (if (TextUtils.isEmpty(bean.delivery_start_amt)) "0" else bean.delivery_start_amt)
        // The listener is set again on every bind, so a recycled holder always opens the shop of
        // the bean it currently shows.
        holder.binding.content.setOnClickListener {
            PlaceOrderActivity.push(3, bean.suid)
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    class ViewHolder(val binding: MineListItemSubscribeSwipeBinding) : RecyclerView.ViewHolder(binding.root)
}
