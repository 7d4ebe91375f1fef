package com.cyvilor.youpinapp.ui.placeorder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import com.cyvilor.youpinapp.databinding.PlaceOrderContainerFragmentBinding
import io.github.evnevan.pineapple.MiddlewareView

/**
 * The header parts of the shop page the container fragment reaches as groups of views
 * (shop info, member header, coupon action), found in place_order_container_fragment.
 */
internal val PlaceOrderContainerFragmentBinding.itemShopInfo: ShopInfoViews
    get() = ShopInfoViews(root)

internal val PlaceOrderContainerFragmentBinding.layoutMemberHeader: MemberHeaderViews
    get() = MemberHeaderViews(root)

internal val PlaceOrderContainerFragmentBinding.layoutAction: ActionViews
    get() = ActionViews(root)

internal class ShopInfoViews(root: View) {
    val tvShopName: TextView = root.findViewById(R.id.tvShopName)
    val tvShopCategory: TextView = root.findViewById(R.id.tvShopCategory)
    val regionFilterLayout = RegionText(root.findViewById(R.id.tvShopRegion))
}

/** The shop's district, shown as text. */
internal class RegionText(private val textView: TextView) {
    var filterText: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }
}

internal class MemberHeaderViews(root: View) {
    val clMemberHeaderContainer: LinearLayout = root.findViewById(R.id.clMemberHeaderContainer)
    val tvUserName: TextView = root.findViewById(R.id.tvUserName)
    val ivUserAvatar: MiddlewareView = root.findViewById(R.id.ivUserAvatar)
}

internal class ActionViews(root: View) {
    val llCouponView: LinearLayout = root.findViewById(R.id.llCouponView)
}

/** The shop's picture is its logo. */
internal val PlaceOrderDetail.shopImg: String
    get() = logoImg

/** The category line: the shop's category, then its branch name. */
internal val PlaceOrderDetail.cateId: String
    get() = categoryName

internal val PlaceOrderDetail.yinCang: String
    get() = subShopName

internal val PlaceOrderDetail.area: String
    get() = district

/** The member's name in the shop's member header. */
internal val com.cyvilor.youpinapp.data.dto.VipCardUserDetail.username: String
    get() = nickname

/** The member's picture is the signed-in user's avatar. */
internal val com.cyvilor.youpinapp.data.dto.VipCardUserDetail.avatar: String?
    get() = com.cyvilor.youpinapp.data.local.UserRepository.getInstance().user?.avatar
