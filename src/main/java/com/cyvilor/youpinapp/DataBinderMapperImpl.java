/*
 * Builds the generated binding object for an inflated root view from a layout id, and maps view
 * tags back to layout ids and binding variable ids to names. getDataBinder translates the layout
 * id through INTERNAL_LAYOUT_ID_LOOKUP into a small internal number and rejects a root view
 * without a tag. It then picks one of two range methods by (number − 1) / 50, and that method's
 * switch checks the tag string before constructing the binding. getLayoutId runs the reverse path
 * through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. Static initializers
 * fill every table once; the methods shown only read them, and collectDependencies hands the
 * caller three further mappers to consult.
 */
package com.cyvilor.youpinapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.databinding.ChooseActivityAddressBindingImpl;
import com.cyvilor.youpinapp.databinding.ChooseFragmentAddressBindingImpl;
import com.cyvilor.youpinapp.databinding.ChooseMineAddressItemBindingImpl;
import com.cyvilor.youpinapp.databinding.FragmentRetailDineAddOrderBindingImpl;
import com.cyvilor.youpinapp.databinding.FragmentRetailDinePlaceOrderShopInfoBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderChoosePeopleCountBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailDinePlaceOrderActivityBindingImpl;
import com.cyvilor.youpinapp.databinding.LifeCircleDishesItemBindingImpl;
import com.cyvilor.youpinapp.databinding.LoginAcitviyBindingImpl;
import com.cyvilor.youpinapp.databinding.LoginAcitviyVerificationCodeBindingImpl;
import com.cyvilor.youpinapp.databinding.LoginActivityUnloginBindingImpl;
import com.cyvilor.youpinapp.databinding.LoginBindMobileBindingImpl;
import com.cyvilor.youpinapp.databinding.MapActivityBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityAboutBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityAccountBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityAccountNicknameBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityAddressBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityBrowseRecordBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityContectServiceBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityCouponBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityMemberCodeBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityMemberCodeRecordBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityMessageBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivitySubscribeBindingImpl;
import com.cyvilor.youpinapp.databinding.MineActivityVipcardBindingImpl;
import com.cyvilor.youpinapp.databinding.MineFragmentAddEditAddressBindingImpl;
import com.cyvilor.youpinapp.databinding.MineFragmentAddressBindingImpl;
import com.cyvilor.youpinapp.databinding.MineFragmentMainBindingImpl;
import com.cyvilor.youpinapp.databinding.MineLayoutAccountBindingImpl;
import com.cyvilor.youpinapp.databinding.MineListItemAddressBindingImpl;
import com.cyvilor.youpinapp.databinding.MineListItemBrowserecordBindingImpl;
import com.cyvilor.youpinapp.databinding.MineListItemCouponBindingImpl;
import com.cyvilor.youpinapp.databinding.MineListItemCouponUnusedBindingImpl;
import com.cyvilor.youpinapp.databinding.MineListItemMembercodeRecordBindingImpl;
import com.cyvilor.youpinapp.databinding.MineListItemMessageBindingImpl;
import com.cyvilor.youpinapp.databinding.MineListItemSubscribeSwipeBindingImpl;
import com.cyvilor.youpinapp.databinding.MineListItemVipcardBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderActivityBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderChoosePeopleCountDialogFragmentBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderContainerFragmentBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderDishesPrimaryItemViewBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderDishesSecondaryContentItemViewBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderPriceInputBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderSearchFragmentBindingImpl;
import com.cyvilor.youpinapp.databinding.PlaceOrderShopInfoFragmentBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailDineNowItemBinding2Impl;
import com.cyvilor.youpinapp.databinding.RetailDineNowItemBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailDinePlaceOrderContainerBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailGoodsItemBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailLifeCircleDishesItemBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailListItemBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderContainerFragmentBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderDishesSecondaryContentItemBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderPriceInputBindingImpl;
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderShopInfoFragmentBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanAcitvityReceptionPayBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanActivityCaptureBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPayBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPayFailBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPayModeBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPayQueryBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPaySuccessBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanReceptionFragmentCouponBindingImpl;
import com.cyvilor.youpinapp.databinding.ScanReceptionListItemCouponBindingImpl;
import com.cyvilor.youpinapp.databinding.SearchContainerActivityBindingImpl;
import com.cyvilor.youpinapp.databinding.SearchRecordFragmentBindingImpl;
import com.cyvilor.youpinapp.databinding.SplashActivityBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardActivityDetailBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardBannerViewBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardDialogAmounInputBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardDialogRechargeBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponListBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponUnsedBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentDetailBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentJoinBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentMemberInterestsBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentRechargeSuccessBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentRecordBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardFragmentUnjoinBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardLayoutRechargeItemBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemBoonsBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemBoonsjoinBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemConditionsBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemCouponlistBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemDepositBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemMemberInterestsBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemMemberRechargeBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemRecordBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemRuleBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemSuccesscouponBindingImpl;
import com.cyvilor.youpinapp.databinding.VipcardListItemTitleBindingImpl;
import com.cyvilor.youpinapp.databinding.WelcomeActivityBindingImpl;
import com.cyvilor.youpinapp.databinding.WelcomeListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's 96 data-bound layouts to their binding classes, by layout resource id and by
 * view tag. Four things must stay in step: the LAYOUT_ constants, INTERNAL_LAYOUT_ID_LOOKUP,
 * InnerLayoutIdLookup, and one switch case per constant in the method that owns its id range.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 96 with no gaps. They start at 1 because SparseIntArray.get returns
   * 0 for a missing key, so 0 must stay free to mean "not a layout of this module". Ids 1–50 are
   * handled in internalGetViewDataBinding0 and 51–96 in internalGetViewDataBinding1. Renumbering a
   * constant across the 50 boundary means moving its case to the other method.
   */
  private static final int LAYOUT_CHOOSEACTIVITYADDRESS = 1;

  /**
   * Constants 1 to 75 follow the alphabetical order of their layout names, but nothing depends on
   * that order. A value only has to be unique, greater than 0, and inside the range of the method
   * that holds its case.
   */
  private static final int LAYOUT_CHOOSEFRAGMENTADDRESS = 2;

  private static final int LAYOUT_CHOOSEMINEADDRESSITEM = 3;

  /**
   * login_acitviy keeps this spelling in the constant, the R.layout name, the tag literal, the
   * InnerLayoutIdLookup key and the binding class. Changing the spelling in one of those places
   * and not the others breaks the match between them, and the tag check then throws.
   */
  private static final int LAYOUT_LOGINACITVIY = 4;

  private static final int LAYOUT_LOGINACITVIYVERIFICATIONCODE = 5;

  private static final int LAYOUT_LOGINACTIVITYUNLOGIN = 6;

  private static final int LAYOUT_MAPACTIVITY = 7;

  private static final int LAYOUT_MINEACTIVITYABOUT = 8;

  private static final int LAYOUT_MINEACTIVITYACCOUNT = 9;

  private static final int LAYOUT_MINEACTIVITYACCOUNTNICKNAME = 10;

  private static final int LAYOUT_MINEACTIVITYADDRESS = 11;

  private static final int LAYOUT_MINEACTIVITYBROWSERECORD = 12;

  private static final int LAYOUT_MINEACTIVITYCONTECTSERVICE = 13;

  private static final int LAYOUT_MINEACTIVITYCOUPON = 14;

  private static final int LAYOUT_MINEACTIVITYMEMBERCODE = 15;

  private static final int LAYOUT_MINEACTIVITYMEMBERCODERECORD = 16;

  private static final int LAYOUT_MINEACTIVITYMESSAGE = 17;

  private static final int LAYOUT_MINEACTIVITYSUBSCRIBE = 18;

  private static final int LAYOUT_MINEACTIVITYVIPCARD = 19;

  private static final int LAYOUT_MINEFRAGMENTADDEDITADDRESS = 20;

  private static final int LAYOUT_MINEFRAGMENTADDRESS = 21;

  private static final int LAYOUT_MINEFRAGMENTMAIN = 22;

  private static final int LAYOUT_MINELAYOUTACCOUNT = 23;

  private static final int LAYOUT_MINELISTITEMADDRESS = 24;

  private static final int LAYOUT_MINELISTITEMBROWSERECORD = 25;

  private static final int LAYOUT_MINELISTITEMCOUPON = 26;

  private static final int LAYOUT_MINELISTITEMCOUPONUNUSED = 27;

  private static final int LAYOUT_MINELISTITEMMEMBERCODERECORD = 28;

  private static final int LAYOUT_MINELISTITEMMESSAGE = 29;

  private static final int LAYOUT_MINELISTITEMSUBSCRIBESWIPE = 30;

  private static final int LAYOUT_MINELISTITEMVIPCARD = 31;

  /**
   * First of the place_order layouts routed to internalGetViewDataBinding0.
   * place_order_price_input is numbered 83, so its case sits in internalGetViewDataBinding1.
   * Routing follows the number, not the name.
   */
  private static final int LAYOUT_PLACEORDERACTIVITY = 32;

  private static final int LAYOUT_PLACEORDERCHOOSEPEOPLECOUNTDIALOGFRAGMENT = 33;

  private static final int LAYOUT_PLACEORDERCONTAINERFRAGMENT = 34;

  private static final int LAYOUT_PLACEORDERDISHESPRIMARYITEMVIEW = 35;

  private static final int LAYOUT_PLACEORDERDISHESSECONDARYCONTENTITEMVIEW = 36;

  private static final int LAYOUT_PLACEORDERSEARCHFRAGMENT = 37;

  private static final int LAYOUT_PLACEORDERSHOPINFOFRAGMENT = 38;

  /**
   * The scan layouts take 39 to 45 and are all handled by the first range method. The two
   * scanreception layouts are 95 and 96, so their cases live in the second one.
   */
  private static final int LAYOUT_SCANACITVITYRECEPTIONPAY = 39;

  private static final int LAYOUT_SCANACTIVITYCAPTURE = 40;

  private static final int LAYOUT_SCANFRAGMENTRECEPTIONPAY = 41;

  private static final int LAYOUT_SCANFRAGMENTRECEPTIONPAYFAIL = 42;

  private static final int LAYOUT_SCANFRAGMENTRECEPTIONPAYMODE = 43;

  private static final int LAYOUT_SCANFRAGMENTRECEPTIONPAYQUERY = 44;

  private static final int LAYOUT_SCANFRAGMENTRECEPTIONPAYSUCCESS = 45;

  private static final int LAYOUT_SEARCHCONTAINERACTIVITY = 46;

  private static final int LAYOUT_SEARCHRECORDFRAGMENT = 47;

  private static final int LAYOUT_SPLASHACTIVITY = 48;

  /**
   * 49 and 50 are the only vipcard layouts routed to the first method: (49 − 1) / 50 = 0 and (50 −
   * 1) / 50 = 0.
   */
  private static final int LAYOUT_VIPCARDACTIVITYDETAIL = 49;

  /**
   * Last id of the first range. If a new constant is slotted in before it and the list is
   * renumbered, this layout becomes 51. Its case would then have to move to
   * internalGetViewDataBinding1, or getDataBinder would get null for it.
   */
  private static final int LAYOUT_VIPCARDBANNERVIEW = 50;

  /**
   * First id of the second range: getDataBinder computes (51 − 1) / 50 = 1. Its case is therefore
   * in internalGetViewDataBinding1, even though the name continues the vipcard group begun at 49.
   */
  private static final int LAYOUT_VIPCARDDIALOGAMOUNINPUT = 51;

  private static final int LAYOUT_VIPCARDDIALOGRECHARGE = 52;

  private static final int LAYOUT_VIPCARDFRAGMENTCOUPON = 53;

  private static final int LAYOUT_VIPCARDFRAGMENTCOUPONLIST = 54;

  private static final int LAYOUT_VIPCARDFRAGMENTCOUPONUNSED = 55;

  private static final int LAYOUT_VIPCARDFRAGMENTDETAIL = 56;

  private static final int LAYOUT_VIPCARDFRAGMENTJOIN = 57;

  private static final int LAYOUT_VIPCARDFRAGMENTMEMBERINTERESTS = 58;

  private static final int LAYOUT_VIPCARDFRAGMENTRECHARGESUCCESS = 59;

  private static final int LAYOUT_VIPCARDFRAGMENTRECORD = 60;

  private static final int LAYOUT_VIPCARDFRAGMENTUNJOIN = 61;

  private static final int LAYOUT_VIPCARDLAYOUTRECHARGEITEM = 62;

  private static final int LAYOUT_VIPCARDLISTITEMBOONS = 63;

  private static final int LAYOUT_VIPCARDLISTITEMBOONSJOIN = 64;

  private static final int LAYOUT_VIPCARDLISTITEMCONDITIONS = 65;

  private static final int LAYOUT_VIPCARDLISTITEMCOUPONLIST = 66;

  private static final int LAYOUT_VIPCARDLISTITEMDEPOSIT = 67;

  private static final int LAYOUT_VIPCARDLISTITEMMEMBERINTERESTS = 68;

  private static final int LAYOUT_VIPCARDLISTITEMMEMBERRECHARGE = 69;

  private static final int LAYOUT_VIPCARDLISTITEMRECORD = 70;

  private static final int LAYOUT_VIPCARDLISTITEMRULE = 71;

  private static final int LAYOUT_VIPCARDLISTITEMSUCCESSCOUPON = 72;

  private static final int LAYOUT_VIPCARDLISTITEMTITLE = 73;

  private static final int LAYOUT_WELCOMEACTIVITY = 74;

  /**
   * 75 is the initial capacity of both lookup tables below; the layouts from 76 on only cost a
   * resize, not a failure.
   */
  private static final int LAYOUT_WELCOMELISTITEM = 75;

  // Ids 76-96: layouts of the binding classes the code uses beyond the first 75; all in the
  // 51-100 block.
  private static final int LAYOUT_RETAILDINEADDORDERFRAGMENTCONFIRMORDER = 76;
  /**
   * Each of these constants needs three more entries: a case in internalGetViewDataBinding1, a put
   * in INTERNAL_LAYOUT_ID_LOOKUP and a key in InnerLayoutIdLookup. Without the put, getDataBinder
   * returns null for the layout. Without the case, the range method returns null. Without the key,
   * getLayoutId returns 0.
   */
  private static final int LAYOUT_RETAILDINEORDERFRAGMENTCONFIRMORDER = 77;
  private static final int LAYOUT_RETAILDINEORDERDETAILFRAGMENT = 78;
  private static final int LAYOUT_RETAILDINEPLACEORDERSHOPINFOFRAGMENT = 79;
  /**
   * The retail counterpart is 88. The two are separate layouts, each with its own tag and its own
   * binding class.
   */
  private static final int LAYOUT_LIFECIRCLEDISHESITEM = 80;
  private static final int LAYOUT_LOGINACTIVITYBINDMOBILE = 81;
  private static final int LAYOUT_RETAILPLACEORDERCHOOSEPEOPLECOUNTDIALOGFRAGMENT = 82;
  /**
   * Numbered far from the place_order constants 32 to 38, so its case is in the second range
   * method rather than beside theirs.
   */
  private static final int LAYOUT_PLACEORDERPRICEINPUT = 83;
  /**
   * 84 and 85 are distinct layouts whose binding classes differ only in the Binding2 suffix. Only
   * the tag string tells the two cases apart.
   */
  private static final int LAYOUT_RETAILDINENOWITEM = 84;
  private static final int LAYOUT_RETAILDINENOWLISTITEM = 85;
  private static final int LAYOUT_RETAILDINEPLACEORDERCONTAINERFRAGMENT = 86;
  private static final int LAYOUT_RETAILGOODSITEM = 87;
  private static final int LAYOUT_RETAILLIFECIRCLEDISHESITEM = 88;
  private static final int LAYOUT_RETAILLISTITEM = 89;
  private static final int LAYOUT_RETAILPLACEORDERCONTAINERFRAGMENT = 90;
  private static final int LAYOUT_RETAILPLACEORDERDISHESSECONDARYCONTENTITEMVIEW = 91;
  private static final int LAYOUT_RETAILPLACEORDERPRICEINPUT = 92;
  private static final int LAYOUT_RETAILPLACEORDERSEARCHFRAGMENT = 93;
  private static final int LAYOUT_RETAILPLACEORDERSHOPINFOFRAGMENT = 94;
  private static final int LAYOUT_SCANRECEPTIONFRAGMENTCOUPONLIST = 95;
  private static final int LAYOUT_SCANRECEPTIONLISTITEMCOUPONLIST = 96;
  /**
   * Highest id: (97 − 1) / 50 = 1, so its case belongs to internalGetViewDataBinding1. Ids up to
   * 100 still route there. An id of 101 gives (101 − 1) / 50 = 2, which has no case in
   * getDataBinder, so getDataBinder would return null for it.
   */
  private static final int LAYOUT_RETAILDINEPLACEORDERACTIVITY = 97;

  /**
   * The outer class's static initializer fills this table, so the table is ready before any
   * instance method runs. Only getDataBinder reads it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(75);

  static {
    // Keys are the R.layout values that callers pass as layoutId, and values are the internal
    // constants. SparseIntArray.get returns 0 for a key never put here, and getDataBinder takes 0
    // to mean the layout is not one of this module's.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_activity_address, LAYOUT_CHOOSEACTIVITYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_fragment_address, LAYOUT_CHOOSEFRAGMENTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_mine_address_item, LAYOUT_CHOOSEMINEADDRESSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_acitviy, LAYOUT_LOGINACITVIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_acitviy_verification_code, LAYOUT_LOGINACITVIYVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity_unlogin, LAYOUT_LOGINACTIVITYUNLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_activity, LAYOUT_MAPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_about, LAYOUT_MINEACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_account, LAYOUT_MINEACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_account_nickname, LAYOUT_MINEACTIVITYACCOUNTNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_address, LAYOUT_MINEACTIVITYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_browse_record, LAYOUT_MINEACTIVITYBROWSERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_contect_service, LAYOUT_MINEACTIVITYCONTECTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_coupon, LAYOUT_MINEACTIVITYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_member_code, LAYOUT_MINEACTIVITYMEMBERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_member_code_record, LAYOUT_MINEACTIVITYMEMBERCODERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_message, LAYOUT_MINEACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_subscribe, LAYOUT_MINEACTIVITYSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_vipcard, LAYOUT_MINEACTIVITYVIPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_add_edit_address, LAYOUT_MINEFRAGMENTADDEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_address, LAYOUT_MINEFRAGMENTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_main, LAYOUT_MINEFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_layout_account, LAYOUT_MINELAYOUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_list_item_address, LAYOUT_MINELISTITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_list_item_browserecord, LAYOUT_MINELISTITEMBROWSERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_list_item_coupon, LAYOUT_MINELISTITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_list_item_coupon_unused, LAYOUT_MINELISTITEMCOUPONUNUSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_list_item_membercode_record, LAYOUT_MINELISTITEMMEMBERCODERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_list_item_message, LAYOUT_MINELISTITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_list_item_subscribe_swipe, LAYOUT_MINELISTITEMSUBSCRIBESWIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_list_item_vipcard, LAYOUT_MINELISTITEMVIPCARD);
    // Every layout id maps to exactly one internal constant. Two layout ids may share a constant
    // only if both views carry the single tag that constant's case accepts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_order_activity, LAYOUT_PLACEORDERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_order_choose_people_count_dialog_fragment, LAYOUT_PLACEORDERCHOOSEPEOPLECOUNTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_order_container_fragment, LAYOUT_PLACEORDERCONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_order_dishes_primary_item_view, LAYOUT_PLACEORDERDISHESPRIMARYITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_order_dishes_secondary_content_item_view, LAYOUT_PLACEORDERDISHESSECONDARYCONTENTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_order_search_fragment, LAYOUT_PLACEORDERSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_order_shop_info_fragment, LAYOUT_PLACEORDERSHOPINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_acitvity_reception_pay, LAYOUT_SCANACITVITYRECEPTIONPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_activity_capture, LAYOUT_SCANACTIVITYCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_fragment_reception_pay, LAYOUT_SCANFRAGMENTRECEPTIONPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_fragment_reception_pay_fail, LAYOUT_SCANFRAGMENTRECEPTIONPAYFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_fragment_reception_pay_mode, LAYOUT_SCANFRAGMENTRECEPTIONPAYMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_fragment_reception_pay_query, LAYOUT_SCANFRAGMENTRECEPTIONPAYQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_fragment_reception_pay_success, LAYOUT_SCANFRAGMENTRECEPTIONPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_container_activity, LAYOUT_SEARCHCONTAINERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_record_fragment, LAYOUT_SEARCHRECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_activity_detail, LAYOUT_VIPCARDACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_banner_view, LAYOUT_VIPCARDBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_dialog_amoun_input, LAYOUT_VIPCARDDIALOGAMOUNINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_dialog_recharge, LAYOUT_VIPCARDDIALOGRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_coupon, LAYOUT_VIPCARDFRAGMENTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_coupon_list, LAYOUT_VIPCARDFRAGMENTCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_coupon_unsed, LAYOUT_VIPCARDFRAGMENTCOUPONUNSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_detail, LAYOUT_VIPCARDFRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_join, LAYOUT_VIPCARDFRAGMENTJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_member_interests, LAYOUT_VIPCARDFRAGMENTMEMBERINTERESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_recharge_success, LAYOUT_VIPCARDFRAGMENTRECHARGESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_record, LAYOUT_VIPCARDFRAGMENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_fragment_unjoin, LAYOUT_VIPCARDFRAGMENTUNJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_layout_recharge_item, LAYOUT_VIPCARDLAYOUTRECHARGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_boons, LAYOUT_VIPCARDLISTITEMBOONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_boonsjoin, LAYOUT_VIPCARDLISTITEMBOONSJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_conditions, LAYOUT_VIPCARDLISTITEMCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_couponlist, LAYOUT_VIPCARDLISTITEMCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_deposit, LAYOUT_VIPCARDLISTITEMDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_member_interests, LAYOUT_VIPCARDLISTITEMMEMBERINTERESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_member_recharge, LAYOUT_VIPCARDLISTITEMMEMBERRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_record, LAYOUT_VIPCARDLISTITEMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_rule, LAYOUT_VIPCARDLISTITEMRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_successcoupon, LAYOUT_VIPCARDLISTITEMSUCCESSCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vipcard_list_item_title, LAYOUT_VIPCARDLISTITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_activity, LAYOUT_WELCOMEACTIVITY);
    // This put fills the initial capacity of 75. Each later put makes the SparseIntArray enlarge
    // its backing arrays.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_list_item, LAYOUT_WELCOMELISTITEM);
    // SparseIntArray keeps its keys sorted by itself, so the order of these puts has no effect on
    // lookups. A second put with a key already present would replace the earlier value without any
    // error.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_dine_add_order_fragment_confirm_order, LAYOUT_RETAILDINEADDORDERFRAGMENTCONFIRMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_dine_order_fragment_confirm_order, LAYOUT_RETAILDINEORDERFRAGMENTCONFIRMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_dine_order_detail_fragment, LAYOUT_RETAILDINEORDERDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_dine_place_order_shop_info_fragment, LAYOUT_RETAILDINEPLACEORDERSHOPINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.life_circle_dishes_item, LAYOUT_LIFECIRCLEDISHESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity_bind_mobile, LAYOUT_LOGINACTIVITYBINDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_place_order_choose_people_count_dialog_fragment, LAYOUT_RETAILPLACEORDERCHOOSEPEOPLECOUNTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_order_price_input, LAYOUT_PLACEORDERPRICEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_dine_now_item, LAYOUT_RETAILDINENOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_dine_now_list_item, LAYOUT_RETAILDINENOWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_dine_place_order_container_fragment, LAYOUT_RETAILDINEPLACEORDERCONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_goods_item, LAYOUT_RETAILGOODSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_life_circle_dishes_item, LAYOUT_RETAILLIFECIRCLEDISHESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_list_item, LAYOUT_RETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_place_order_container_fragment, LAYOUT_RETAILPLACEORDERCONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_place_order_dishes_secondary_content_item_view, LAYOUT_RETAILPLACEORDERDISHESSECONDARYCONTENTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_place_order_price_input, LAYOUT_RETAILPLACEORDERPRICEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_place_order_search_fragment, LAYOUT_RETAILPLACEORDERSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_place_order_shop_info_fragment, LAYOUT_RETAILPLACEORDERSHOPINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scanreception_fragment_coupon_list, LAYOUT_SCANRECEPTIONFRAGMENTCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scanreception_list_item_couponlist, LAYOUT_SCANRECEPTIONLISTITEMCOUPONLIST);
    // Put last even though its key need not be last in sorted order. The array inserts it at the
    // right position, shifting the keys after it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retail_dine_place_order_activity, LAYOUT_RETAILDINEPLACEORDERACTIVITY);
  }

  /**
   * Takes internalId from 1 to 50 and a non-null tag; getDataBinder guarantees both. A case
   * constructs its binding only after the tag equals that case's literal, so a view from another
   * layout never gets a binding object. Calling equals on the literal means a tag of a non-String
   * type simply fails the comparison, and the case throws IllegalArgumentException rather than
   * ClassCastException.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The case labels are compile-time constants. Two LAYOUT_ constants with the same value inside
    // this switch fail compilation, but the compiler cannot catch the clash if the two cases sit
    // in different range methods.
    switch(internalId) {
      // Each case has the same shape: compare the tag with "layout/" + layout name + "_0", return
      // a new binding on a match, otherwise throw.
      case  LAYOUT_CHOOSEACTIVITYADDRESS: {
        if ("layout/choose_activity_address_0".equals(tag)) {
          // Every layout in this method uses a class named after the layout, in CamelCase plus
          // BindingImpl. Each constructor receives the caller's component and the root view
          // unchanged.
          return new ChooseActivityAddressBindingImpl(component, view);
        }
        // Reached when the layout id was known but the view carries another tag. Example: a view
        // inflated from choose_fragment_address, passed with the layout id of
        // choose_activity_address, ends here, and the message shows that view's tag after
        // "Received: ".
        throw new IllegalArgumentException("The tag for choose_activity_address is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSEFRAGMENTADDRESS: {
        if ("layout/choose_fragment_address_0".equals(tag)) {
          return new ChooseFragmentAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_fragment_address is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSEMINEADDRESSITEM: {
        if ("layout/choose_mine_address_item_0".equals(tag)) {
          return new ChooseMineAddressItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_mine_address_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACITVIY: {
        // The literal must equal the InnerLayoutIdLookup key for the same layout character for
        // character. String.equals is case-sensitive, so a difference in letter case also throws.
        if ("layout/login_acitviy_0".equals(tag)) {
          return new LoginAcitviyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_acitviy is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACITVIYVERIFICATIONCODE: {
        if ("layout/login_acitviy_verification_code_0".equals(tag)) {
          return new LoginAcitviyVerificationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_acitviy_verification_code is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACTIVITYUNLOGIN: {
        if ("layout/login_activity_unlogin_0".equals(tag)) {
          return new LoginActivityUnloginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity_unlogin is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPACTIVITY: {
        if ("layout/map_activity_0".equals(tag)) {
          return new MapActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYABOUT: {
        if ("layout/mine_activity_about_0".equals(tag)) {
          return new MineActivityAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYACCOUNT: {
        if ("layout/mine_activity_account_0".equals(tag)) {
          return new MineActivityAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_account is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYACCOUNTNICKNAME: {
        if ("layout/mine_activity_account_nickname_0".equals(tag)) {
          return new MineActivityAccountNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_account_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYADDRESS: {
        if ("layout/mine_activity_address_0".equals(tag)) {
          return new MineActivityAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_address is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYBROWSERECORD: {
        if ("layout/mine_activity_browse_record_0".equals(tag)) {
          return new MineActivityBrowseRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_browse_record is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYCONTECTSERVICE: {
        if ("layout/mine_activity_contect_service_0".equals(tag)) {
          return new MineActivityContectServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_contect_service is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYCOUPON: {
        if ("layout/mine_activity_coupon_0".equals(tag)) {
          return new MineActivityCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYMEMBERCODE: {
        if ("layout/mine_activity_member_code_0".equals(tag)) {
          return new MineActivityMemberCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_member_code is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYMEMBERCODERECORD: {
        if ("layout/mine_activity_member_code_record_0".equals(tag)) {
          return new MineActivityMemberCodeRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_member_code_record is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYMESSAGE: {
        if ("layout/mine_activity_message_0".equals(tag)) {
          return new MineActivityMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_message is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYSUBSCRIBE: {
        if ("layout/mine_activity_subscribe_0".equals(tag)) {
          return new MineActivitySubscribeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEACTIVITYVIPCARD: {
        if ("layout/mine_activity_vipcard_0".equals(tag)) {
          return new MineActivityVipcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_vipcard is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENTADDEDITADDRESS: {
        if ("layout/mine_fragment_add_edit_address_0".equals(tag)) {
          return new MineFragmentAddEditAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_add_edit_address is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENTADDRESS: {
        if ("layout/mine_fragment_address_0".equals(tag)) {
          return new MineFragmentAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_address is invalid. Received: " + tag);
      }
      case  LAYOUT_MINEFRAGMENTMAIN: {
        if ("layout/mine_fragment_main_0".equals(tag)) {
          return new MineFragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELAYOUTACCOUNT: {
        if ("layout/mine_layout_account_0".equals(tag)) {
          return new MineLayoutAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_layout_account is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELISTITEMADDRESS: {
        if ("layout/mine_list_item_address_0".equals(tag)) {
          return new MineListItemAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_list_item_address is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELISTITEMBROWSERECORD: {
        if ("layout/mine_list_item_browserecord_0".equals(tag)) {
          return new MineListItemBrowserecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_list_item_browserecord is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELISTITEMCOUPON: {
        if ("layout/mine_list_item_coupon_0".equals(tag)) {
          return new MineListItemCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_list_item_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELISTITEMCOUPONUNUSED: {
        if ("layout/mine_list_item_coupon_unused_0".equals(tag)) {
          return new MineListItemCouponUnusedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_list_item_coupon_unused is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELISTITEMMEMBERCODERECORD: {
        if ("layout/mine_list_item_membercode_record_0".equals(tag)) {
          return new MineListItemMembercodeRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_list_item_membercode_record is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELISTITEMMESSAGE: {
        if ("layout/mine_list_item_message_0".equals(tag)) {
          return new MineListItemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_list_item_message is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELISTITEMSUBSCRIBESWIPE: {
        if ("layout/mine_list_item_subscribe_swipe_0".equals(tag)) {
          return new MineListItemSubscribeSwipeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_list_item_subscribe_swipe is invalid. Received: " + tag);
      }
      case  LAYOUT_MINELISTITEMVIPCARD: {
        if ("layout/mine_list_item_vipcard_0".equals(tag)) {
          return new MineListItemVipcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_list_item_vipcard is invalid. Received: " + tag);
      }
      // place_order layouts 32 to 38 are all built here. Their retail and price-input relatives
      // have numbers above 50 and are built by the second range method.
      case  LAYOUT_PLACEORDERACTIVITY: {
        if ("layout/place_order_activity_0".equals(tag)) {
          return new PlaceOrderActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_order_activity is invalid. Received: " + tag);
      }
      // The retail variant of this dialog layout is 82. The second range method builds it with a
      // different class, PlaceOrderChoosePeopleCountBindingImpl.
      case  LAYOUT_PLACEORDERCHOOSEPEOPLECOUNTDIALOGFRAGMENT: {
        if ("layout/place_order_choose_people_count_dialog_fragment_0".equals(tag)) {
          return new PlaceOrderChoosePeopleCountDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_order_choose_people_count_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEORDERCONTAINERFRAGMENT: {
        if ("layout/place_order_container_fragment_0".equals(tag)) {
          return new PlaceOrderContainerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_order_container_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEORDERDISHESPRIMARYITEMVIEW: {
        if ("layout/place_order_dishes_primary_item_view_0".equals(tag)) {
          return new PlaceOrderDishesPrimaryItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_order_dishes_primary_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEORDERDISHESSECONDARYCONTENTITEMVIEW: {
        if ("layout/place_order_dishes_secondary_content_item_view_0".equals(tag)) {
          return new PlaceOrderDishesSecondaryContentItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_order_dishes_secondary_content_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEORDERSEARCHFRAGMENT: {
        if ("layout/place_order_search_fragment_0".equals(tag)) {
          return new PlaceOrderSearchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_order_search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEORDERSHOPINFOFRAGMENT: {
        if ("layout/place_order_shop_info_fragment_0".equals(tag)) {
          return new PlaceOrderShopInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_order_shop_info_fragment is invalid. Received: " + tag);
      }
      // The scan layouts take seven consecutive cases, 39 to 45. Each accepts only its own tag.
      case  LAYOUT_SCANACITVITYRECEPTIONPAY: {
        if ("layout/scan_acitvity_reception_pay_0".equals(tag)) {
          return new ScanAcitvityReceptionPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_acitvity_reception_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANACTIVITYCAPTURE: {
        if ("layout/scan_activity_capture_0".equals(tag)) {
          return new ScanActivityCaptureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_activity_capture is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANFRAGMENTRECEPTIONPAY: {
        if ("layout/scan_fragment_reception_pay_0".equals(tag)) {
          return new ScanFragmentReceptionPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_fragment_reception_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANFRAGMENTRECEPTIONPAYFAIL: {
        if ("layout/scan_fragment_reception_pay_fail_0".equals(tag)) {
          return new ScanFragmentReceptionPayFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_fragment_reception_pay_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANFRAGMENTRECEPTIONPAYMODE: {
        if ("layout/scan_fragment_reception_pay_mode_0".equals(tag)) {
          return new ScanFragmentReceptionPayModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_fragment_reception_pay_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANFRAGMENTRECEPTIONPAYQUERY: {
        if ("layout/scan_fragment_reception_pay_query_0".equals(tag)) {
          return new ScanFragmentReceptionPayQueryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_fragment_reception_pay_query is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANFRAGMENTRECEPTIONPAYSUCCESS: {
        if ("layout/scan_fragment_reception_pay_success_0".equals(tag)) {
          return new ScanFragmentReceptionPaySuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_fragment_reception_pay_success is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHCONTAINERACTIVITY: {
        if ("layout/search_container_activity_0".equals(tag)) {
          return new SearchContainerActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_container_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRECORDFRAGMENT: {
        if ("layout/search_record_fragment_0".equals(tag)) {
          return new SearchRecordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_record_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SPLASHACTIVITY: {
        if ("layout/splash_activity_0".equals(tag)) {
          return new SplashActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDACTIVITYDETAIL: {
        if ("layout/vipcard_activity_detail_0".equals(tag)) {
          return new VipcardActivityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_activity_detail is invalid. Received: " + tag);
      }
      // Last case of this method; internalId 50 comes from (50 − 1) / 50 = 0 in getDataBinder.
      case  LAYOUT_VIPCARDBANNERVIEW: {
        if ("layout/vipcard_banner_view_0".equals(tag)) {
          return new VipcardBannerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_banner_view is invalid. Received: " + tag);
      }
    }
    // Reached only if internalId has no case above. getDataBinder sends only ids 1 to 50 here, and
    // each of them has a case, so getDataBinder cannot reach this line.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, but for ids 51 to 96. A new layout numbered 97
   * to 100 gets its case here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Same shape as each case of the first method; only the ids differ.
      case  LAYOUT_VIPCARDDIALOGAMOUNINPUT: {
        if ("layout/vipcard_dialog_amoun_input_0".equals(tag)) {
          return new VipcardDialogAmounInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_dialog_amoun_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDDIALOGRECHARGE: {
        if ("layout/vipcard_dialog_recharge_0".equals(tag)) {
          return new VipcardDialogRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_dialog_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTCOUPON: {
        if ("layout/vipcard_fragment_coupon_0".equals(tag)) {
          return new VipcardFragmentCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTCOUPONLIST: {
        if ("layout/vipcard_fragment_coupon_list_0".equals(tag)) {
          return new VipcardFragmentCouponListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_coupon_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTCOUPONUNSED: {
        if ("layout/vipcard_fragment_coupon_unsed_0".equals(tag)) {
          return new VipcardFragmentCouponUnsedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_coupon_unsed is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTDETAIL: {
        if ("layout/vipcard_fragment_detail_0".equals(tag)) {
          return new VipcardFragmentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTJOIN: {
        if ("layout/vipcard_fragment_join_0".equals(tag)) {
          return new VipcardFragmentJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_join is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTMEMBERINTERESTS: {
        if ("layout/vipcard_fragment_member_interests_0".equals(tag)) {
          return new VipcardFragmentMemberInterestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_member_interests is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTRECHARGESUCCESS: {
        if ("layout/vipcard_fragment_recharge_success_0".equals(tag)) {
          return new VipcardFragmentRechargeSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_recharge_success is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTRECORD: {
        if ("layout/vipcard_fragment_record_0".equals(tag)) {
          return new VipcardFragmentRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_record is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDFRAGMENTUNJOIN: {
        if ("layout/vipcard_fragment_unjoin_0".equals(tag)) {
          return new VipcardFragmentUnjoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_fragment_unjoin is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLAYOUTRECHARGEITEM: {
        if ("layout/vipcard_layout_recharge_item_0".equals(tag)) {
          return new VipcardLayoutRechargeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_layout_recharge_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMBOONS: {
        if ("layout/vipcard_list_item_boons_0".equals(tag)) {
          return new VipcardListItemBoonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_boons is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMBOONSJOIN: {
        if ("layout/vipcard_list_item_boonsjoin_0".equals(tag)) {
          return new VipcardListItemBoonsjoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_boonsjoin is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMCONDITIONS: {
        if ("layout/vipcard_list_item_conditions_0".equals(tag)) {
          return new VipcardListItemConditionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMCOUPONLIST: {
        if ("layout/vipcard_list_item_couponlist_0".equals(tag)) {
          return new VipcardListItemCouponlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_couponlist is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMDEPOSIT: {
        if ("layout/vipcard_list_item_deposit_0".equals(tag)) {
          return new VipcardListItemDepositBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_deposit is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMMEMBERINTERESTS: {
        if ("layout/vipcard_list_item_member_interests_0".equals(tag)) {
          return new VipcardListItemMemberInterestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_member_interests is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMMEMBERRECHARGE: {
        if ("layout/vipcard_list_item_member_recharge_0".equals(tag)) {
          return new VipcardListItemMemberRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_member_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMRECORD: {
        if ("layout/vipcard_list_item_record_0".equals(tag)) {
          return new VipcardListItemRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_record is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMRULE: {
        if ("layout/vipcard_list_item_rule_0".equals(tag)) {
          return new VipcardListItemRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMSUCCESSCOUPON: {
        if ("layout/vipcard_list_item_successcoupon_0".equals(tag)) {
          return new VipcardListItemSuccesscouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_successcoupon is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPCARDLISTITEMTITLE: {
        if ("layout/vipcard_list_item_title_0".equals(tag)) {
          return new VipcardListItemTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vipcard_list_item_title is invalid. Received: " + tag);
      }
      case  LAYOUT_WELCOMEACTIVITY: {
        if ("layout/welcome_activity_0".equals(tag)) {
          return new WelcomeActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for welcome_activity is invalid. Received: " + tag);
      }
      // Last of the layouts numbered up to 75. Several cases after this one construct classes
      // whose names do not follow their layout names, so search by the class in the case rather
      // than by the layout name.
      case  LAYOUT_WELCOMELISTITEM: {
        if ("layout/welcome_list_item_0".equals(tag)) {
          return new WelcomeListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for welcome_list_item is invalid. Received: " + tag);
      }
      // The tag names retail_dine_add_order_fragment_confirm_order, while the class built is
      // FragmentRetailDineAddOrderBindingImpl.
      case  LAYOUT_RETAILDINEADDORDERFRAGMENTCONFIRMORDER: {
        if ("layout/retail_dine_add_order_fragment_confirm_order_0".equals(tag)) {
          return new FragmentRetailDineAddOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_dine_add_order_fragment_confirm_order is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILDINEORDERFRAGMENTCONFIRMORDER: {
        if ("layout/retail_dine_order_fragment_confirm_order_0".equals(tag)) {
          return new FragmentRetailDineAddOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_dine_order_fragment_confirm_order is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILDINEORDERDETAILFRAGMENT: {
        if ("layout/retail_dine_order_detail_fragment_0".equals(tag)) {
          return new FragmentRetailDineAddOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_dine_order_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILDINEPLACEORDERSHOPINFOFRAGMENT: {
        if ("layout/retail_dine_place_order_shop_info_fragment_0".equals(tag)) {
          // This class begins with Fragment and omits the layout name's trailing "fragment". It is
          // a different class from RetailPlaceOrderShopInfoFragmentBindingImpl, which id 94
          // builds.
          return new FragmentRetailDinePlaceOrderShopInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_dine_place_order_shop_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LIFECIRCLEDISHESITEM: {
        if ("layout/life_circle_dishes_item_0".equals(tag)) {
          return new LifeCircleDishesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for life_circle_dishes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACTIVITYBINDMOBILE: {
        if ("layout/login_activity_bind_mobile_0".equals(tag)) {
          // The class name LoginBindMobileBindingImpl leaves out the "activity" part of
          // login_activity_bind_mobile.
          return new LoginBindMobileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity_bind_mobile is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILPLACEORDERCHOOSEPEOPLECOUNTDIALOGFRAGMENT: {
        if ("layout/retail_place_order_choose_people_count_dialog_fragment_0".equals(tag)) {
          // The retail dialog layout is bound with PlaceOrderChoosePeopleCountBindingImpl, a class
          // apart from the PlaceOrderChoosePeopleCountDialogFragmentBindingImpl that id 33 builds.
          return new PlaceOrderChoosePeopleCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_place_order_choose_people_count_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PLACEORDERPRICEINPUT: {
        if ("layout/place_order_price_input_0".equals(tag)) {
          // place_order_price_input and retail_place_order_price_input (92) each construct their
          // own class, so changes to one binding do not affect the other.
          return new PlaceOrderPriceInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for place_order_price_input is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILDINENOWITEM: {
        if ("layout/retail_dine_now_item_0".equals(tag)) {
          // Layout retail_dine_now_item builds RetailDineNowItemBindingImpl. Its list-item sibling
          // at 85 builds the Binding2 variant.
          return new RetailDineNowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_dine_now_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILDINENOWLISTITEM: {
        if ("layout/retail_dine_now_list_item_0".equals(tag)) {
          // retail_dine_now_list_item builds RetailDineNowItemBinding2Impl, whose name follows the
          // sibling item layout rather than this one.
          return new RetailDineNowItemBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_dine_now_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILDINEPLACEORDERCONTAINERFRAGMENT: {
        if ("layout/retail_dine_place_order_container_fragment_0".equals(tag)) {
          // The class name RetailDinePlaceOrderContainerBindingImpl leaves out the trailing
          // "fragment" of the layout name.
          return new RetailDinePlaceOrderContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_dine_place_order_container_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILGOODSITEM: {
        if ("layout/retail_goods_item_0".equals(tag)) {
          return new RetailGoodsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_goods_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILLIFECIRCLEDISHESITEM: {
        if ("layout/retail_life_circle_dishes_item_0".equals(tag)) {
          return new RetailLifeCircleDishesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_life_circle_dishes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILLISTITEM: {
        if ("layout/retail_list_item_0".equals(tag)) {
          return new RetailListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILPLACEORDERCONTAINERFRAGMENT: {
        if ("layout/retail_place_order_container_fragment_0".equals(tag)) {
          return new RetailPlaceOrderContainerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_place_order_container_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILPLACEORDERDISHESSECONDARYCONTENTITEMVIEW: {
        if ("layout/retail_place_order_dishes_secondary_content_item_view_0".equals(tag)) {
          // The class name RetailPlaceOrderDishesSecondaryContentItemBindingImpl omits the "view"
          // part of the layout name.
          return new RetailPlaceOrderDishesSecondaryContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_place_order_dishes_secondary_content_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILPLACEORDERPRICEINPUT: {
        if ("layout/retail_place_order_price_input_0".equals(tag)) {
          return new RetailPlaceOrderPriceInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_place_order_price_input is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILPLACEORDERSEARCHFRAGMENT: {
        if ("layout/retail_place_order_search_fragment_0".equals(tag)) {
          // Named with its full package here because this class is not among the imports;
          // importing it would allow the short name like the other cases.
          return new com.cyvilor.youpinapp.databinding.RetailPlaceOrderSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_place_order_search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILPLACEORDERSHOPINFOFRAGMENT: {
        if ("layout/retail_place_order_shop_info_fragment_0".equals(tag)) {
          return new RetailPlaceOrderShopInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_place_order_shop_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANRECEPTIONFRAGMENTCOUPONLIST: {
        if ("layout/scanreception_fragment_coupon_list_0".equals(tag)) {
          // scanreception_fragment_coupon_list builds ScanReceptionFragmentCouponBindingImpl, a
          // name without the "list" part.
          return new ScanReceptionFragmentCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scanreception_fragment_coupon_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANRECEPTIONLISTITEMCOUPONLIST: {
        if ("layout/scanreception_list_item_couponlist_0".equals(tag)) {
          // scanreception_list_item_couponlist builds ScanReceptionListItemCouponBindingImpl,
          // again without "list".
          return new ScanReceptionListItemCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scanreception_list_item_couponlist is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILDINEPLACEORDERACTIVITY: {
        if ("layout/retail_dine_place_order_activity_0".equals(tag)) {
          // Id 97 routes here since (97 − 1) / 50 = 1.
          return new RetailDinePlaceOrderActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retail_dine_place_order_activity is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51–96. As in the first method, the null is passed on
    // unchanged.
    return null;
  }

  /**
   * Handles a layout whose inflated result is one root view. Null means this mapper does not know
   * layoutId; the caller can then try the mappers from collectDependencies.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns 0 for any layoutId not put in the static block, including ids of layouts from the
    // dependency mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids start at 1, so only a known layout passes this check.
    if(localizedLayoutId > 0) {
      // The tag is read only for a known layout, so unknown layouts never require a tagged view.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root throws RuntimeException here, before routing. A
        // wrong but non-null tag instead throws IllegalArgumentException in the range method.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the range. Ids 1 to 50 give 0; 51 gives 50 / 50 = 1, and 97 gives
      // 96 / 50 = 1. An id of 101 or more would give 2 and fall through to return null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layoutId, or for a bucket with no case.
    return null;
  }

  /**
   * Handles a layout inflated into several root views. For every input it either returns null or
   * throws: it never constructs a binding, so no layout in this module is built through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so it does not throw for missing
    // views.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for each input that does not throw above, known layout or not.
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: turns a root-view tag back into the layout id. It
   * returns 0 for a null or unknown tag; 0 is never a key's value here.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The key must be the full tag, with the "layout/" prefix and the "_0" suffix. A bare layout
    // name such as "map_activity" is not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing; without it an unknown tag would throw
    // NullPointerException when the Integer is converted to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding variable id. Ids 0 to 12 are registered; any other id
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get does a binary search over the sorted ids. It runs InnerBrLookup's static
    // initializer on the first call, so the table is built lazily.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list and three new mapper objects on every call. Callers that keep the result
   * should not expect the same instances back on a later call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The androidx base adapters mapper comes first, followed by the two library mappers. The
    // order is the order in which they appear in the returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.github.evnevan.fast4android.arch.DataBinderMapperImpl());
    result.add(new io.github.evnevan.pomelo.pager.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for binding variable ids 0 to 12. The array grows past its initial capacity of 8.
   */
  private static class InnerBrLookup {
    /**
     * Filled once in the static initializer below and never written afterwards by the code shown.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is "_all"; the names from 1 onward are the binding variable names used across this
      // module's layouts.
      sKeys.put(0, "_all");
      // Keys are put in ascending order, so each insert lands at the end of the sorted key array
      // and nothing is shifted.
      sKeys.put(1, "onClick");
      sKeys.put(2, "item");
      sKeys.put(3, "data");
      sKeys.put(4, "model");
      sKeys.put(5, "isVisibility");
      sKeys.put(6, "good");
      sKeys.put(7, "handler");
      sKeys.put(8, "inModel");
      sKeys.put(9, "isBusiness");
      sKeys.put(10, "lifeCircleGoodBean");
      sKeys.put(11, "priceInput");
      // 12 is the highest id registered; convertBrIdToString returns null for 13 and above and for
      // any negative id.
      sKeys.put(12, "viewModel");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Every key must be exactly the string that the
   * matching case in the range methods accepts; otherwise getLayoutId and getDataBinder disagree
   * about the same view. A capacity of 75 makes HashMap start with 128 buckets and a resize
   * threshold of 96 (0.75 × 128), so all 96 entries fit without rehashing.
   */
  private static class InnerLayoutIdLookup {
    /**
     * As a nested class, its static initializer runs on the first getLayoutId call that reads
     * sKeys, not when DataBinderMapperImpl itself is loaded.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Each key is the tag that the matching range-method case accepts, and each value is the
      // R.layout id that getDataBinder accepts as layoutId. The two directions must agree for
      // every layout.
      sKeys.put("layout/choose_activity_address_0", com.cyvilor.youpinapp.R.layout.choose_activity_address);
      sKeys.put("layout/choose_fragment_address_0", com.cyvilor.youpinapp.R.layout.choose_fragment_address);
      sKeys.put("layout/choose_mine_address_item_0", com.cyvilor.youpinapp.R.layout.choose_mine_address_item);
      sKeys.put("layout/login_acitviy_0", com.cyvilor.youpinapp.R.layout.login_acitviy);
      sKeys.put("layout/login_acitviy_verification_code_0", com.cyvilor.youpinapp.R.layout.login_acitviy_verification_code);
      sKeys.put("layout/login_activity_unlogin_0", com.cyvilor.youpinapp.R.layout.login_activity_unlogin);
      sKeys.put("layout/map_activity_0", com.cyvilor.youpinapp.R.layout.map_activity);
      sKeys.put("layout/mine_activity_about_0", com.cyvilor.youpinapp.R.layout.mine_activity_about);
      sKeys.put("layout/mine_activity_account_0", com.cyvilor.youpinapp.R.layout.mine_activity_account);
      sKeys.put("layout/mine_activity_account_nickname_0", com.cyvilor.youpinapp.R.layout.mine_activity_account_nickname);
      sKeys.put("layout/mine_activity_address_0", com.cyvilor.youpinapp.R.layout.mine_activity_address);
      sKeys.put("layout/mine_activity_browse_record_0", com.cyvilor.youpinapp.R.layout.mine_activity_browse_record);
      sKeys.put("layout/mine_activity_contect_service_0", com.cyvilor.youpinapp.R.layout.mine_activity_contect_service);
      sKeys.put("layout/mine_activity_coupon_0", com.cyvilor.youpinapp.R.layout.mine_activity_coupon);
      sKeys.put("layout/mine_activity_member_code_0", com.cyvilor.youpinapp.R.layout.mine_activity_member_code);
      sKeys.put("layout/mine_activity_member_code_record_0", com.cyvilor.youpinapp.R.layout.mine_activity_member_code_record);
      sKeys.put("layout/mine_activity_message_0", com.cyvilor.youpinapp.R.layout.mine_activity_message);
      sKeys.put("layout/mine_activity_subscribe_0", com.cyvilor.youpinapp.R.layout.mine_activity_subscribe);
      sKeys.put("layout/mine_activity_vipcard_0", com.cyvilor.youpinapp.R.layout.mine_activity_vipcard);
      sKeys.put("layout/mine_fragment_add_edit_address_0", com.cyvilor.youpinapp.R.layout.mine_fragment_add_edit_address);
      sKeys.put("layout/mine_fragment_address_0", com.cyvilor.youpinapp.R.layout.mine_fragment_address);
      sKeys.put("layout/mine_fragment_main_0", com.cyvilor.youpinapp.R.layout.mine_fragment_main);
      sKeys.put("layout/mine_layout_account_0", com.cyvilor.youpinapp.R.layout.mine_layout_account);
      sKeys.put("layout/mine_list_item_address_0", com.cyvilor.youpinapp.R.layout.mine_list_item_address);
      sKeys.put("layout/mine_list_item_browserecord_0", com.cyvilor.youpinapp.R.layout.mine_list_item_browserecord);
      sKeys.put("layout/mine_list_item_coupon_0", com.cyvilor.youpinapp.R.layout.mine_list_item_coupon);
      sKeys.put("layout/mine_list_item_coupon_unused_0", com.cyvilor.youpinapp.R.layout.mine_list_item_coupon_unused);
      sKeys.put("layout/mine_list_item_membercode_record_0", com.cyvilor.youpinapp.R.layout.mine_list_item_membercode_record);
      sKeys.put("layout/mine_list_item_message_0", com.cyvilor.youpinapp.R.layout.mine_list_item_message);
      sKeys.put("layout/mine_list_item_subscribe_swipe_0", com.cyvilor.youpinapp.R.layout.mine_list_item_subscribe_swipe);
      sKeys.put("layout/mine_list_item_vipcard_0", com.cyvilor.youpinapp.R.layout.mine_list_item_vipcard);
      sKeys.put("layout/place_order_activity_0", com.cyvilor.youpinapp.R.layout.place_order_activity);
      sKeys.put("layout/place_order_choose_people_count_dialog_fragment_0", com.cyvilor.youpinapp.R.layout.place_order_choose_people_count_dialog_fragment);
      sKeys.put("layout/place_order_container_fragment_0", com.cyvilor.youpinapp.R.layout.place_order_container_fragment);
      sKeys.put("layout/place_order_dishes_primary_item_view_0", com.cyvilor.youpinapp.R.layout.place_order_dishes_primary_item_view);
      sKeys.put("layout/place_order_dishes_secondary_content_item_view_0", com.cyvilor.youpinapp.R.layout.place_order_dishes_secondary_content_item_view);
      sKeys.put("layout/place_order_search_fragment_0", com.cyvilor.youpinapp.R.layout.place_order_search_fragment);
      sKeys.put("layout/place_order_shop_info_fragment_0", com.cyvilor.youpinapp.R.layout.place_order_shop_info_fragment);
      sKeys.put("layout/scan_acitvity_reception_pay_0", com.cyvilor.youpinapp.R.layout.scan_acitvity_reception_pay);
      sKeys.put("layout/scan_activity_capture_0", com.cyvilor.youpinapp.R.layout.scan_activity_capture);
      sKeys.put("layout/scan_fragment_reception_pay_0", com.cyvilor.youpinapp.R.layout.scan_fragment_reception_pay);
      sKeys.put("layout/scan_fragment_reception_pay_fail_0", com.cyvilor.youpinapp.R.layout.scan_fragment_reception_pay_fail);
      sKeys.put("layout/scan_fragment_reception_pay_mode_0", com.cyvilor.youpinapp.R.layout.scan_fragment_reception_pay_mode);
      sKeys.put("layout/scan_fragment_reception_pay_query_0", com.cyvilor.youpinapp.R.layout.scan_fragment_reception_pay_query);
      sKeys.put("layout/scan_fragment_reception_pay_success_0", com.cyvilor.youpinapp.R.layout.scan_fragment_reception_pay_success);
      sKeys.put("layout/search_container_activity_0", com.cyvilor.youpinapp.R.layout.search_container_activity);
      sKeys.put("layout/search_record_fragment_0", com.cyvilor.youpinapp.R.layout.search_record_fragment);
      sKeys.put("layout/splash_activity_0", com.cyvilor.youpinapp.R.layout.splash_activity);
      sKeys.put("layout/vipcard_activity_detail_0", com.cyvilor.youpinapp.R.layout.vipcard_activity_detail);
      sKeys.put("layout/vipcard_banner_view_0", com.cyvilor.youpinapp.R.layout.vipcard_banner_view);
      sKeys.put("layout/vipcard_dialog_amoun_input_0", com.cyvilor.youpinapp.R.layout.vipcard_dialog_amoun_input);
      sKeys.put("layout/vipcard_dialog_recharge_0", com.cyvilor.youpinapp.R.layout.vipcard_dialog_recharge);
      sKeys.put("layout/vipcard_fragment_coupon_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_coupon);
      sKeys.put("layout/vipcard_fragment_coupon_list_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_coupon_list);
      sKeys.put("layout/vipcard_fragment_coupon_unsed_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_coupon_unsed);
      sKeys.put("layout/vipcard_fragment_detail_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_detail);
      sKeys.put("layout/vipcard_fragment_join_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_join);
      sKeys.put("layout/vipcard_fragment_member_interests_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_member_interests);
      sKeys.put("layout/vipcard_fragment_recharge_success_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_recharge_success);
      sKeys.put("layout/vipcard_fragment_record_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_record);
      sKeys.put("layout/vipcard_fragment_unjoin_0", com.cyvilor.youpinapp.R.layout.vipcard_fragment_unjoin);
      sKeys.put("layout/vipcard_layout_recharge_item_0", com.cyvilor.youpinapp.R.layout.vipcard_layout_recharge_item);
      sKeys.put("layout/vipcard_list_item_boons_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_boons);
      sKeys.put("layout/vipcard_list_item_boonsjoin_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_boonsjoin);
      sKeys.put("layout/vipcard_list_item_conditions_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_conditions);
      sKeys.put("layout/vipcard_list_item_couponlist_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_couponlist);
      sKeys.put("layout/vipcard_list_item_deposit_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_deposit);
      sKeys.put("layout/vipcard_list_item_member_interests_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_member_interests);
      sKeys.put("layout/vipcard_list_item_member_recharge_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_member_recharge);
      sKeys.put("layout/vipcard_list_item_record_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_record);
      sKeys.put("layout/vipcard_list_item_rule_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_rule);
      sKeys.put("layout/vipcard_list_item_successcoupon_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_successcoupon);
      sKeys.put("layout/vipcard_list_item_title_0", com.cyvilor.youpinapp.R.layout.vipcard_list_item_title);
      sKeys.put("layout/welcome_activity_0", com.cyvilor.youpinapp.R.layout.welcome_activity);
      sKeys.put("layout/welcome_list_item_0", com.cyvilor.youpinapp.R.layout.welcome_list_item);
      sKeys.put("layout/retail_dine_add_order_fragment_confirm_order_0", com.cyvilor.youpinapp.R.layout.retail_dine_add_order_fragment_confirm_order);
      sKeys.put("layout/retail_dine_order_fragment_confirm_order_0", com.cyvilor.youpinapp.R.layout.retail_dine_order_fragment_confirm_order);
      sKeys.put("layout/retail_dine_order_detail_fragment_0", com.cyvilor.youpinapp.R.layout.retail_dine_order_detail_fragment);
      sKeys.put("layout/retail_dine_place_order_shop_info_fragment_0", com.cyvilor.youpinapp.R.layout.retail_dine_place_order_shop_info_fragment);
      sKeys.put("layout/life_circle_dishes_item_0", com.cyvilor.youpinapp.R.layout.life_circle_dishes_item);
      sKeys.put("layout/login_activity_bind_mobile_0", com.cyvilor.youpinapp.R.layout.login_activity_bind_mobile);
      sKeys.put("layout/retail_place_order_choose_people_count_dialog_fragment_0", com.cyvilor.youpinapp.R.layout.retail_place_order_choose_people_count_dialog_fragment);
      // Placed among the retail entries, away from its constant's numeric position. HashMap order
      // has no effect on lookups, but a repeated key would replace the earlier value.
      sKeys.put("layout/retail_dine_place_order_activity_0", com.cyvilor.youpinapp.R.layout.retail_dine_place_order_activity);
      sKeys.put("layout/place_order_price_input_0", com.cyvilor.youpinapp.R.layout.place_order_price_input);
      sKeys.put("layout/retail_dine_now_item_0", com.cyvilor.youpinapp.R.layout.retail_dine_now_item);
      sKeys.put("layout/retail_dine_now_list_item_0", com.cyvilor.youpinapp.R.layout.retail_dine_now_list_item);
      sKeys.put("layout/retail_dine_place_order_container_fragment_0", com.cyvilor.youpinapp.R.layout.retail_dine_place_order_container_fragment);
      sKeys.put("layout/retail_goods_item_0", com.cyvilor.youpinapp.R.layout.retail_goods_item);
      sKeys.put("layout/retail_life_circle_dishes_item_0", com.cyvilor.youpinapp.R.layout.retail_life_circle_dishes_item);
      sKeys.put("layout/retail_list_item_0", com.cyvilor.youpinapp.R.layout.retail_list_item);
      sKeys.put("layout/retail_place_order_container_fragment_0", com.cyvilor.youpinapp.R.layout.retail_place_order_container_fragment);
      sKeys.put("layout/retail_place_order_dishes_secondary_content_item_view_0", com.cyvilor.youpinapp.R.layout.retail_place_order_dishes_secondary_content_item_view);
      sKeys.put("layout/retail_place_order_price_input_0", com.cyvilor.youpinapp.R.layout.retail_place_order_price_input);
      sKeys.put("layout/retail_place_order_search_fragment_0", com.cyvilor.youpinapp.R.layout.retail_place_order_search_fragment);
      sKeys.put("layout/retail_place_order_shop_info_fragment_0", com.cyvilor.youpinapp.R.layout.retail_place_order_shop_info_fragment);
      sKeys.put("layout/scanreception_fragment_coupon_list_0", com.cyvilor.youpinapp.R.layout.scanreception_fragment_coupon_list);
      // Last entry; every layout with a LAYOUT_ constant above has its tag somewhere in this
      // block.
      sKeys.put("layout/scanreception_list_item_couponlist_0", com.cyvilor.youpinapp.R.layout.scanreception_list_item_couponlist);
    }
  }
}
