/*
 * Builds the account tab: it watches the signed-in user shared through an activity-scoped login
 * model and switches the header between a signed-out layout and a signed-in layout. The signed-out
 * layout shows a login prompt and placeholder counts, while the signed-in layout shows the avatar,
 * nickname, ID and points. Each time a user arrives it asks the mine model to fetch counts, and
 * that model's two live results fill the coupon, card, followed and message figures. It also
 * builds four menu rows and routes most clicks through jump, which sends a visitor with no user to
 * a sign-in prompt screen instead of the target. Some routes call startActivity directly and open
 * without that check.
 */
package com.cyvilor.youpinapp.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.login.LoginActivity
import com.cyvilor.youpinapp.ui.login.LoginModel
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.mine.account.MineAccountActivity
import com.cyvilor.youpinapp.ui.mine.about.MineAboutActivity
import com.cyvilor.youpinapp.ui.mine.address.MineAddressActivity
import com.cyvilor.youpinapp.ui.mine.contactservice.MineContactServiceActivity
import com.cyvilor.youpinapp.ui.mine.coupon.MineCouponActivity
import com.cyvilor.youpinapp.ui.mine.membercode.MineMemberCodeActivity
import com.cyvilor.youpinapp.ui.mine.message.MineMessageActivity
import com.cyvilor.youpinapp.ui.mine.record.MineBrowseRecordActivity
import com.cyvilor.youpinapp.ui.mine.subscribe.MineSubscribeActivity
import com.cyvilor.youpinapp.ui.mine.vipcard.MineVipcardActivity
import com.cyvilor.youpinapp.util.isLogin
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.base.util.getAttrDimen
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.grouplistview.FastGroupListItemView
import com.cyvilor.youpinapp.databinding.MineFragmentMainBinding

/**
 * The layout comes from resId and is reached through dataBinding, which initVariables uses for
 * every view it wires.
 */
class MineFragment : AbstractFragment<MineFragmentMainBinding>() {

    /**
     * Scoped to the host activity, so other screens in that activity see the same userInfo; its
     * current value is the login gate read by jump.
     */
    private val model: LoginModel by activityViewModels()
    /**
     * Also activity-scoped, so the counts it holds outlive this fragment's view as long as the
     * activity lives.
     */
    private val mineModel: MineModel by activityViewModels()

    override fun initVariables(savedInstanceState: Bundle?) {
        // A null user means signed out; each emission fully resets the header, so the two branches
        // must keep setting the same set of views in opposite ways.
        model.userInfo.observe(this, Observer {
            // The counts are reset to "--" here so figures from a previous user do not stay on
            // screen after sign-out.
            if (it == null){
                dataBinding.tvMineTitle.visibility=View.GONE
                dataBinding.viewAccount.visibility=View.GONE
                dataBinding.tvMineID.visibility=View.GONE
                dataBinding.view3.visibility=View.GONE
                dataBinding.tvIntegral.visibility=View.GONE
                dataBinding.tvIntegralHint.visibility=View.GONE
                dataBinding.tvMineLogin.visibility=View.VISIBLE
                dataBinding.tvWelcome.visibility=View.VISIBLE
                dataBinding.ivMineLogo.setImageResource(R.mipmap.icon_mine_default)
                dataBinding.tvCouponNum.text="--"
                dataBinding.tvVipNum.text="--"
                dataBinding.tvSubscriptionNum.text="--"
                dataBinding.tvMessageNum.text="--"
                dataBinding.tvHint1.visibility=View.GONE
                dataBinding.tvHint2.visibility=View.GONE
                dataBinding.tvHint3.visibility=View.GONE
                dataBinding.tvHint4.visibility=View.GONE

            }else{
                // The avatar is cropped to a circle, and the no-icon image is shown while loading
                // and again if the load fails.
                Glide.with(this)
                        .load(it.avatar)
                        .placeholder(R.mipmap.icon_login_noicon)
                        .error(R.mipmap.icon_login_noicon)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(dataBinding.ivMineLogo)
                dataBinding.tvMineLogin.visibility=View.GONE
                dataBinding.tvWelcome.visibility=View.GONE
                dataBinding.tvMineTitle.text=it.nickname
                dataBinding.tvMineID.visibility=View.VISIBLE
                // For example, an account_num of 1024 is shown as "ID:1024".
                dataBinding.tvMineID.text="ID:"+it.account_num
                dataBinding.tvMineTitle.visibility=View.VISIBLE
                dataBinding.viewAccount.visibility=View.VISIBLE
                dataBinding.view3.visibility=View.VISIBLE
                dataBinding.tvIntegral.visibility=View.VISIBLE
                dataBinding.tvIntegralHint.visibility=View.VISIBLE
                dataBinding.tvHint1.visibility=View.VISIBLE
                dataBinding.tvHint2.visibility=View.VISIBLE
                dataBinding.tvHint3.visibility=View.VISIBLE
                dataBinding.tvHint4.visibility=View.VISIBLE
                dataBinding.tvIntegral.text=it.jifen_balance.toString()
                // The request only starts the fetch; its results reach the screen through the two
                // observers below, so the counts refresh on every non-null user emission.
                mineModel.getNumber()
            }
        })
        // Fills the coupon and card figures, for example a coupon_number of 3 shows as "3".
        mineModel.mineNumberBeans.observe(this, Observer {
            dataBinding.tvCouponNum.text=it.coupon_number.toString()
            dataBinding.tvVipNum.text=it.card_number.toString()
        })
        // A separate result carries the followed count and unread message count, so these two
        // figures may update at a different moment than the two above.
        mineModel.mineImmsgNumberBean.observe(this, Observer {
            dataBinding.tvSubscriptionNum.text=it.collected_count.toString()
            dataBinding.tvMessageNum.text=it.msg_count.toString()
        })

        // The menu group gets a 10dp inset on the left and right and none on the top and bottom.
        with(dataBinding.groupListView) {
            setInset(
                    FastDisplayHelper.dp2px(context, 10),
                    0,
                    FastDisplayHelper.dp2px(context, 10),
                    0
            )
            // Rows appear in the order they are added: browse record, shipping address, contact
            // service, about us.
            val itemMineBrowseRecord = FastGroupListItemView(context).apply {
                setAccessoryType(1)
                setTitle("浏览记录")
                setLeftGroupListImageResource(R.mipmap.icon_browse_record)
                setLeftImageSize(FastDisplayHelper.dp2px(context, 22), FastDisplayHelper.dp2px(context, 22))
                setOnClickListener {
                    // Browse record and address go through jump, so a signed-out visitor is sent
                    // to the sign-in prompt screen instead.
                    jump(Intent(context, MineBrowseRecordActivity::class.java))
                }
                // Each row fills the group's width and takes its height from the theme attribute
                // fast_list_item_height.
                layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        getAttrDimen(this@with.context, io.github.evnevan.grouplistview.R.attr.fast_list_item_height)
                )
                setBackgroundResource(io.github.evnevan.grouplistview.R.drawable.fast_s_list_item_bg_with_border_none)
                // Inside apply, this is the row, so this@with names the group list view that
                // receives it.
                this@with.addView(this)
            }
            val itemMineShipAddress = FastGroupListItemView(context).apply {
                setAccessoryType(1)
                setTitle("收货地址")
                setLeftImageSize(FastDisplayHelper.dp2px(context, 22), FastDisplayHelper.dp2px(context, 22))
                setLeftGroupListImageResource(R.mipmap.icon_shipping_address)
                setOnClickListener {
                    jump(Intent(context, MineAddressActivity::class.java))
                }
                layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        getAttrDimen(this@with.context, io.github.evnevan.grouplistview.R.attr.fast_list_item_height)
                )
                setBackgroundResource(io.github.evnevan.grouplistview.R.drawable.fast_s_list_item_bg_with_border_none)
                this@with.addView(this)
            }
            val itemMineContactCustomerService = FastGroupListItemView(context).apply {
                setAccessoryType(1)
                setTitle("联系客服")
                setLeftImageSize(FastDisplayHelper.dp2px(context, 22), FastDisplayHelper.dp2px(context, 22))
                setLeftGroupListImageResource(R.mipmap.icon_contact_customer_service)
                setOnClickListener {
                    // Contact service opens directly, with no login check.
                    startActivity(Intent(context, MineContactServiceActivity::class.java))
                }
                layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        getAttrDimen(this@with.context, io.github.evnevan.grouplistview.R.attr.fast_list_item_height)
                )
                setBackgroundResource(io.github.evnevan.grouplistview.R.drawable.fast_s_list_item_bg_with_border_none)
                this@with.addView(this)
            }
            val itemAboutUs = FastGroupListItemView(context).apply {
                setAccessoryType(1)
                setTitle("关于我们")
                setLeftImageSize(FastDisplayHelper.dp2px(context, 22), FastDisplayHelper.dp2px(context, 22))
                setLeftGroupListImageResource(R.mipmap.icon_mine_about)
                setOnClickListener {
                    // About us also opens directly, without the login check.
                    startActivity(Intent(context, MineAboutActivity::class.java))
                }
                layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        getAttrDimen(this@with.context, io.github.evnevan.grouplistview.R.attr.fast_list_item_height)
                )
                setBackgroundResource(io.github.evnevan.grouplistview.R.drawable.fast_s_list_item_bg_with_border_none)
                this@with.addView(this)
            }
        }
        // One listener serves every clickable view in the binding and dispatches on the view id;
        // an id with no branch does nothing.
        dataBinding.setOnClick(View.OnClickListener {
            when (it.id) {
                // The login button opens the login screen directly, since it is only shown when no
                // user is present.
                R.id.tvMineLogin ->startActivity(Intent(context, LoginActivity::class.java)) //登录按钮
                R.id.rlCoupon ->jump(Intent(context, MineCouponActivity::class.java))      //查看优惠券
                // Passes the activity rather than context, but the login gate in jump still
                // applies.
                R.id.viewAccount ->jump(Intent(activity, MineAccountActivity::class.java))       //查看账户
                R.id.flVipCard ->jump(Intent(context, MineVipcardActivity::class.java))            //查看vip卡
                R.id.flMessage ->jump(Intent(context, MineMessageActivity::class.java))  //查看消息
                R.id.ivMemberCode ->jump(Intent(context, MineMemberCodeActivity::class.java))       //查看会员码
                R.id.flSubscription ->jump(Intent(context, MineSubscribeActivity::class.java))        //查看关注
                // The agreement page opens without a login check and passes the page url and title
                // to the web view as extras.
                R.id.tvProtocol ->{
                    val intent1 = Intent(context, WebviewActivity::class.java)
                    intent1.putExtra("url", "http://app.shop.example/register_agreement.html")
                    intent1.putExtra("title", "示例商城用户服务条款")
                    startActivity(intent1)
                }         //查看协议
            }
        })
        // Requires that the fragment's view already exists when initVariables runs, because view!!
        // throws otherwise.
        view!!.findViewById<ImageView>(R.id.imageview).setOnClickListener {
            // This gate uses isLogin rather than userInfo, and a signed-out tap shows a toast
            // instead of opening the sign-in prompt screen.
            if (isLogin()) {
                val intent = Intent(activity, WebviewActivity::class.java)
                intent.putExtra("url", "http://app.shop.example/jifen_h5")
                jump(intent)
            }else{
                Toaster.s("请先登录")
            }
        }
    }

    /**
     * Supplies the layout that dataBinding is inflated from.
     */
    override fun resId(): Int = R.layout.mine_fragment_main
    /**
     * Reads the current userInfo value without waiting for an emission, so before any user is
     * loaded every gated route opens the sign-in prompt screen.
     */
    fun jump(intent: Intent){
        if (model.userInfo.value == null) {
            startActivity(Intent(context, UnloginActivity::class.java))
        } else {
            startActivity(intent)
        }
    }

}
