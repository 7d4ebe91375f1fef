/*
 * Shows the user's coupons in a pull-to-refresh list and starts ordering from a coupon. All data
 * comes from one MineCouponModel: its page state drives the state layout, its couponList feeds the
 * list adapter, it serves as the list's load listener, and its unavalible flag shows or hides the
 * title-bar entry to the unusable-coupon screen. The list machinery is set up once in
 * initVariables and ends by starting the first load.
 */
package com.cyvilor.youpinapp.ui.mine.coupon

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineaCouponBeanData
import com.cyvilor.youpinapp.databinding.MineActivityCouponBinding
import com.cyvilor.youpinapp.databinding.MineListItemCouponBinding
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout
import android.view.View

class MineCouponActivity : AbstractActivity<MineActivityCouponBinding>() {

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes
     * along with its list and state.
     */
    val model: MineCouponModel by viewModels()

    /** Tab titles of typed coupon pages (CouponListFragment writes the counts in). */
    val titleArray = arrayOf("满减券", "积分券", "邮费券")

    var adapter: androidx.viewpager.widget.PagerAdapter? = null

    override fun initVariables(savedInstanceState: Bundle?) {
        model.pageState.setupWithPageStateLayout(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        dataBinding.titleBar.getFastTopBar().apply {
            addLeftBackImageButton()
                .setOnClickListener(View.OnClickListener {
                    finish()
                })
        }

        val viewPool = RecyclerView.RecycledViewPool()
        // ListBinder ties the RecyclerView to the swipe-refresh layout; the chain registers the
        // adapter, the model as loader and the view pool, then bind() attaches everything and
        // load() starts the first fetch.
        ListBinder(dataBinding.rlVoucherbag,
            SwipeRefreshAble(dataBinding.refreshLayout)).run {
            addSubAdapter(object : AbstractSubListAdapter<MineaCouponBeanData>(model.couponList) {
                override fun render(holder: RecyclerViewHolder, item: MineaCouponBeanData, position: Int) {
                    // This lookup depends on onCreateViewHolder having bound the item view;
                    // without that it returns null and the !! throws.
                    val bind = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView)!! as MineListItemCouponBinding
                    Glide.with(this@MineCouponActivity)
                        .load(item.shop_logo)
                        .placeholder(R.mipmap.icon_mine_default)
                        .error(R.mipmap.icon_mine_default)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(bind.ivLogo)
                    bind.tvTitle.text = item.shop_name
                    bind.tvValidity.text = "有效期：${item.start_date}-${item.end_date}"
                    bind.tvPrice.text = "${item.money}"
                    // Builds the usage-scope text from the scope codes; for example scope [1, 2]
                    // gives "堂食、" then "外卖", so the label reads "仅限堂食、外卖使用". A separator is added
                    // unless the code's index is the last one, and codes other than 1–3 add
                    // nothing.
                    val buffer = StringBuffer()

                    // scope codes: 1 = dine-in, 2 = takeaway, 3 = basic payment
                    item!!.scope.forEach {
                        when (it) {
                            1 -> {
                                buffer.append("堂食${if (item!!.scope.indexOf(it) < item!!.scope.size - 1) "、" else ""}")
                            }
                            2 -> {
                                buffer.append("外卖${if (item.scope.indexOf(it) < item.scope.size - 1) "、" else ""}")
                            }
                            3 -> {
                                buffer.append("基础支付${if (item!!.scope.indexOf(it) < item!!.scope.size - 1) "、" else ""}")
                            }
                        }
                    }
                    bind.tvScope.text = "仅限${buffer}使用"


                    // Routes by the rendered scope text: takeaway is checked first, so a coupon
                    // valid for both opens PlaceOrderActivity with 3, dine-in only opens it with
                    // 1, and a basic-payment-only coupon does nothing on click.
                    bind.tvUse.setOnClickListener {
                        when {
                            bind.tvScope.text.contains("外卖") -> {
                                PlaceOrderActivity.push(3, "${item.suid}")
                            }
                            bind.tvScope.text.contains("堂食") -> {
                                PlaceOrderActivity.push(1, "${item.suid}")
                            }
                        }
                    }


                }

                // Layout that super.onCreateViewHolder inflates for each row.
                override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.mine_list_item_coupon

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                    val holder = super.onCreateViewHolder(parent, viewType)
                    // The returned binding is not kept here; DataBindingUtil stores it on the root
                    // view, which is what render's findBinding reads back.
                    MineListItemCouponBinding.bind(holder.itemView)
                    return holder
                }

            })
                .setLoadListener(model)
                .setViewPool(viewPool)
                .bind()
                .load()
        }

        // true shows the right-hand title entry and false hides it; the click listener is set
        // again on each emission and opens MineCouponUnsedActivity.
        model.unavalible.observe(this, Observer {
          dataBinding.tvTitleRight.visibility = if (it) View.VISIBLE else View.GONE
            dataBinding.tvTitleRight.setOnClickListener {
                startActivity(Intent(this,MineCouponUnsedActivity::class.java))
            }
        })
    }

    /**
     * Layout resource the AbstractActivity base uses for this screen.
     */
    override fun resId(): Int = R.layout.mine_activity_coupon
}
