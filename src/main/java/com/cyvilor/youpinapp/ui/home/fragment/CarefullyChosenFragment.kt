/*
 * Shows a mixed feed of takeaway shops, points-exchange rows, food rows, retail rows and adverts,
 * all read from carefullyChosenModel.items, with category and delivery-time filters and two sort
 * tabs. initVariables runs initAdapters, initListeners and initObservers in that order: adapters
 * and listBinder are built over the shared items list, click handlers are then attached to those
 * adapters, and cart-bubble events are observed last. Every filter, sort or reset change writes
 * into the model first and then calls refreshList. Scrolling gathers takeaway shop exposures into
 * shopUvEvents, and they are reported through homeModel once scrolling goes idle.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.CarefulChoseAdvertAdapter
import com.cyvilor.youpinapp.adapter.CarefulChoseFoodAdapter
import com.cyvilor.youpinapp.adapter.CarefulChoseRetailAdapter
import com.cyvilor.youpinapp.adapter.IntegralExchangeAdapter
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.dto.CarefulChoseFoodItem
import com.cyvilor.youpinapp.data.dto.CarefulChoseRetailItem
import com.cyvilor.youpinapp.data.dto.CarefullySpeedBean
import com.cyvilor.youpinapp.data.dto.CartBubbleEvent
import com.cyvilor.youpinapp.data.dto.HomeAdvertBean
import com.cyvilor.youpinapp.data.dto.IntegralExchangeItem
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.platform.ChatManager
import com.cyvilor.youpinapp.platform.IntegralGoodDetailAction
import com.cyvilor.youpinapp.platform.LoginCallback
import com.cyvilor.youpinapp.ui.home.activity.DineNowListActivity
import com.cyvilor.youpinapp.ui.common.listener.AppbarCloseListener as AppbarCloseable
import com.cyvilor.youpinapp.ui.common.listener.FoodListPageHost
import com.cyvilor.youpinapp.ui.common.listener.ParentScrollHost
import com.cyvilor.youpinapp.ui.home.model.CarefullyChosenModel
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.manager.LinearLayoutManagerWrapper
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.adapter.TakeawayListAdapterCopy
import com.cyvilor.youpinapp.util.AdvertJumper
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SelectPopWindowHelper
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pomelo.pager.adapter.c
import io.github.evnevan.pomelo.pager.adapter.d
import io.github.evnevan.pomelo.pager.e
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/**
 * # 精心优选
 *
 * 展示外卖商家、积分兑换、美食、零售及广告等混合列表，支持品类、配送时长筛选与销量、评价排序。
 */
class CarefullyChosenFragment : BaseFragment(),
  FoodListPageHost {

  /**
   * Both models come from viewModels, so they are scoped to this fragment. carefullyChosenModel
   * holds the items list that every adapter reads, the current filters and the category list.
   */
  private val carefullyChosenModel by viewModels<CarefullyChosenModel>()

  /**
   * Used only for reportEvent calls: click events, and shop exposure batches from the scroll
   * listener.
   */
  private val homeModel by viewModels<com.cyvilor.youpinapp.ui.home.model.HomeModel>()


  /**
   * Exposure events gathered by onScrolled since the last idle state and emptied after each flush.
   * Being a HashSet, its iteration order, and so the order of the reported batches, does not
   * follow insertion order.
   */
  private var shopUvEvents = HashSet<TrackEvent>()

  private val categoryPopWindowHelper: SelectPopWindowHelper = SelectPopWindowHelper()

  /**
   * Fixed delivery-time choices shown by showSpeedPopWindow. Unlike categories, they are never
   * requested from the model.
   */
  private val speedOptions = arrayListOf(
    CarefullySpeedBean("30分钟以内", "30"),
    CarefullySpeedBean("40分钟以内", "40"),
    CarefullySpeedBean("50分钟以内", "50"),
    CarefullySpeedBean("60分钟以内", "60")
  )

  private val speedPopWindowHelper: SelectPopWindowHelper = SelectPopWindowHelper()

  /**
   * Assigned in initRecyclerView. refreshList calls e() on it, so refreshList and resetFilters
   * throw if they run before initRecyclerView.
   */
  private lateinit var listBinder: io.github.evnevan.pomelo.pager.load.b

  private lateinit var multiTypeListAdapter: c

  /**
   * All five row adapters are built over the same carefullyChosenModel.items list, and the click
   * handlers use the positions they receive as indexes into that list.
   */
  private lateinit var takeawayListAdapter: TakeawayListAdapterCopy

  private lateinit var foodItemAdapter: CarefulChoseFoodAdapter

  private lateinit var carefulChoseRetailAdapter: CarefulChoseRetailAdapter

  private lateinit var advertAdapter: CarefulChoseAdvertAdapter

  private lateinit var integralExchangeAdapter: IntegralExchangeAdapter

  /**
   * Builds each row adapter and pairs every item class with its adapter by calling put on
   * multiTypeListAdapter.i(). It then sets up the recycler view, attaches the host to the model,
   * calls restoreFromCache, configures both pop-up helpers and finally calls resetFilters, which
   * ends in refreshList.
   */
  private fun initAdapters() {
    carefullyChosenModel.pageState.a(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

    takeawayListAdapter =
      TakeawayListAdapterCopy(
        carefullyChosenModel.items
      )
    integralExchangeAdapter =
      IntegralExchangeAdapter(
        carefullyChosenModel.items
      )
    foodItemAdapter =
      CarefulChoseFoodAdapter(
        carefullyChosenModel.items
      )
    carefulChoseRetailAdapter =
      CarefulChoseRetailAdapter(
        carefullyChosenModel.items
      )

    advertAdapter =
      CarefulChoseAdvertAdapter(
        carefullyChosenModel.items
      )

    multiTypeListAdapter = c(
      carefullyChosenModel.items
    )
    multiTypeListAdapter.i()
      .put(
        TakeawayOrderBean::class.java,
        takeawayListAdapter
      )
    multiTypeListAdapter.i()
      .put(
        IntegralExchangeItem::class.java,
        integralExchangeAdapter
      )
    multiTypeListAdapter.i()
      .put(
        CarefulChoseFoodItem::class.java,
        foodItemAdapter
      )
    multiTypeListAdapter.i()
      .put(
        CarefulChoseRetailItem::class.java,
        carefulChoseRetailAdapter
      )
    multiTypeListAdapter.i()
      .put(
        HomeAdvertBean::class.java,
        advertAdapter
      )
    // initRecyclerView passes multiTypeListAdapter to listBinder, so it has to run after the class
    // registrations above.
    initRecyclerView()
    carefullyChosenModel.attachHost(hostOwner())
    carefullyChosenModel.restoreFromCache()

    categoryPopWindowHelper.apply {
      setItemView(requireView().findViewById<LinearLayout>(R.id.llCategoryTypeContainer))
      setTitleText(requireView().findViewById<TextView>(R.id.tvCategoryType))
      setArrowIcon(requireView().findViewById<ImageView>(R.id.ivCategoryTypeIcon))
      setDefaultIndex(0)
      setSelectedIndex(0)
    }
    speedPopWindowHelper.apply {
      setItemView(requireView().findViewById<LinearLayout>(R.id.llSpeedTypeContainer))
      setTitleText(requireView().findViewById<TextView>(R.id.tvSpeedType))
      setArrowIcon(requireView().findViewById<ImageView>(R.id.ivSpeedTypeIcon))
      setDefaultIndex(-1)
      setSelectedIndex(-1)
    }
    // resetFilters checks isPrepared() before doing anything, so setPrepared(true) is called
    // first. That way the reset and refresh on the next line actually run.
    setPrepared(true)
    resetFilters()
  }

  /**
   * Gives listBinder the recycler view and a spacing decoration, then the layout manager,
   * multiTypeListAdapter and carefullyChosenModel. It also adds a scroll listener that tracks shop
   * exposure and tells the parent about scrolling.
   */
  private fun initRecyclerView() {
    val spaceItemDecoration = e()
    // The spacing is half of pageSize, truncated toward zero: a pageSize of 15 gives 7.
    spaceItemDecoration.c((carefullyChosenModel.pageSize * 0.5f).toInt())


    listBinder =
        io.github.evnevan.pomelo.pager.load.b(
          requireView().findViewById<RecyclerView>(R.id.recyclerViewCarefullyChosen),
          null,
          spaceItemDecoration
        ).apply {
        a(
          LinearLayoutManagerWrapper(requireContext())
        )
        a(multiTypeListAdapter)
        a(carefullyChosenModel)
        a()
      }
    requireView().findViewById<RecyclerView>(R.id.recyclerViewCarefullyChosen)
      .addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
          // Runs on every scroll step, so a visible shop is met many times. Each pass builds a new
          // shop_uv TrackEvent, and whether repeats collapse in the HashSet depends on how
          // TrackEvent defines equality.
          override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
          ) {
            val layoutManager: LinearLayoutManager =
              recyclerView.layoutManager as LinearLayoutManager
            var firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
            // Only runs when a visible position exists. The loop includes the last visible
            // position, for example first 2 and last 5 visit positions 2, 3, 4 and 5. The load-more
            // footer sits after the items, so its position reads as null.
            if ((firstVisibleItemPosition >= 0) && (lastVisibleItemPosition >= 0)) {
              while (firstVisibleItemPosition <= lastVisibleItemPosition) {
                val trackEvent = TrackEvent(eventId = "shop_uv")
                val itemData: Any? =
                  carefullyChosenModel.items.getOrNull(firstVisibleItemPosition)
                // Only takeaway shop rows are tracked. A null shopId is recorded as an empty
                // string rather than skipped.
                if (itemData is TakeawayOrderBean) {
                  trackEvent.shopId = itemData.shopId.orEmpty()
                  shopUvEvents.add(trackEvent)
                }
                firstVisibleItemPosition++
              }
            }
          }

          // Exposures are flushed only on entering the idle state. Every non-idle state, dragging
          // or settling, is forwarded to the parent as a child scroll.
          override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
          ) {
            // 滚动停止时上报曝光的店铺，超过 30 条时分批上报
            if (newState == RecyclerView.SCROLL_STATE_IDLE && shopUvEvents.isNotEmpty()) {
              // With 65 events, the else branch sends batches of 30, 30 and 5. The list is sent
              // when it reaches 30 and again at the last index, 64, with the 5 left over.
              // list.toList() copies each batch, so the clear that follows does not empty a batch
              // already handed to reportEvent.
              if (shopUvEvents.size <= 30) {
                val event =
                  TrackEvent(eventList = shopUvEvents.toList())
                homeModel.reportEvent(event)
              } else {
                val list = ArrayList<TrackEvent>()
                shopUvEvents.forEachIndexed { index, trackEvent ->
                  list.add(trackEvent)
                  if (list.size == 30 || index == (shopUvEvents.size - 1)) {
                    homeModel.reportEvent(
                      TrackEvent(eventList = list.toList())
                    )
                    list.clear()
                  }
                }
              }
              // Because the set is cleared after each flush, shops seen during the next scroll are
              // reported again even if they were reported before.
              shopUvEvents.clear()
            }
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
              (parentFragment as? ParentScrollHost)?.onChildScrolled()
            }
          }
        })
  }

  /**
   * Attaches handlers to the filter bar, to each row adapter and to the network-error page. It
   * reads the adapters created in initAdapters, so initVariables calls it second.
   */
  private fun initListeners() {
    requireView().findViewById<LinearLayout>(R.id.llCategoryTypeContainer).setOnClickListener {
      showCategoryPopWindow()
    }

    // Acts only when the chosen categoryId differs from the model's, so picking the current
    // category leaves the list alone. A bean that is not a CategoryBean2 is passed as null, which
    // clears the category.
    categoryPopWindowHelper.setOnSelectListener { _, bean ->
      if (carefullyChosenModel.category?.categoryId != (bean as? CategoryBean2)?.categoryId
      ) {
        carefullyChosenModel.setCategory(
          bean as? CategoryBean2
        )
        // The title falls back to 品类 only when the chosen text is 全部 and it carries no category
        // id.
        requireView().findViewById<TextView>(R.id.tvCategoryType).text =
          if (bean.itemText == "全部" && (bean as? CategoryBean2)?.categoryId == null
          ) "品类" else bean.itemText
        refreshList()
      }
    }

    requireView().findViewById<LinearLayout>(R.id.llSpeedTypeContainer).setOnClickListener {
      showSpeedPopWindow()
    }

    // Same rule as the category listener: only a changed speedId updates the model and reloads,
    // and a bean that is not a CarefullySpeedBean clears the speed.
    speedPopWindowHelper.setOnSelectListener { _, bean ->
      if (carefullyChosenModel.speed?.speedId != (bean as? CarefullySpeedBean)?.speedId
      ) {
        carefullyChosenModel.setSpeed(
          bean as? CarefullySpeedBean
        )
        refreshList()
      }
    }

    // Tapping a tab that is already selected does nothing, so a repeat tap never reloads. Sale
    // uses sort type 4 and comment uses 6. Only resetFilters deselects both tabs and sets the sort
    // type to null.
    requireView().findViewById<LinearLayout>(R.id.llSaleTypeContainer).setOnClickListener { saleTab ->
      if (saleTab.isSelected) {
        return@setOnClickListener
      }
      dismissPopWindows()
      updateTabSelection(saleTab)
      carefullyChosenModel.setSortType(sortType = 4)
      refreshList()
    }
    requireView().findViewById<LinearLayout>(R.id.llCommentTypeContainer).setOnClickListener { commentTab ->
      if (commentTab.isSelected) {
        return@setOnClickListener
      }
      dismissPopWindows()
      updateTabSelection(commentTab)
      carefullyChosenModel.setSortType(sortType = 6)
      refreshList()
    }

    // Opening a shop requires login. NEW_TASK lets startActivity work even when Fast4Android.CONTEXT is not an
    // Activity context.
    takeawayListAdapter.a { position, _, _ ->
      if (!PriceFormatter.isLoggedIn()) {
        val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Fast4Android.CONTEXT.startActivity(intent)
        return@a
      }
      // Platform 1 opens PlaceOrderActivity with 3 and the shop id, and platform 5 opens
      // RetailPlaceOrderActivity. Any other platform opens nothing, yet the shop_click and uv
      // events below are still sent.
      val bean = carefullyChosenModel.items.getOrNull(position) as? TakeawayOrderBean
      if (bean != null) {
        when (bean.platform) {
          1 -> {
            PlaceOrderActivity.start(3, bean.shopId.orEmpty())
          }
          5 -> {
            RetailPlaceOrderActivity.start(
              bean.shopId.orEmpty()
            )
          }
        }
        val event =
          TrackEvent(eventId = "shop_click")
        event.shopId = bean.shopId.toString()
        homeModel.reportEvent(event)
        EventTracker.getInstance()
          .onEvent("uv_event", "goods_takeout_uv_1")
      }
    }
    // Look-over opens DineNowListActivity without the login check that the three shop containers
    // below go through.
    foodItemAdapter.a(
      R.id.tvLookOver
    ) { _, _, _ ->
      val intent = Intent(Fast4Android.CONTEXT, DineNowListActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      Fast4Android.CONTEXT.startActivity(intent)
    }
    // Each container passes a fixed index into that row's shopList: zero passes 0, one passes 1
    // and two passes 2.
    foodItemAdapter.a(
      R.id.clGoodContainerZero
    ) { index, _, _ -> onFoodItemClick(index, adapterPosition = 0) }
    foodItemAdapter.a(
      R.id.clGoodContainerOne
    ) { index, _, _ -> onFoodItemClick(index, adapterPosition = 1) }
    foodItemAdapter.a(R.id.clGoodContainerTwo) { index, _, _ ->
      onFoodItemClick(index, adapterPosition = 2)
    }

    // Goes through the same login gate, reports index_select_jifen_click and opens ChatManager
    // with a LoginCallback instead of a specific good.
    integralExchangeAdapter.a(R.id.tvExchangeBtn) { _, _, _ ->
      if (!PriceFormatter.isLoggedIn()) {
        val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Fast4Android.CONTEXT.startActivity(intent)
        return@a
      }
      val event = TrackEvent(eventId = "index_select_jifen_click")
      homeModel.reportEvent(event)
      ChatManager.getInstance()
        .open(
          requireActivity() as AppCompatActivity,
          LoginCallback()
        )
    }

    // The four image views map to goodList indexes 0 to 3 of the tapped row.
    integralExchangeAdapter.a(R.id.ivGoodImageZero) { position, _, _ ->
      onIntegralItemClick(position, adapterPosition = 0)
    }

    integralExchangeAdapter.a(R.id.ivGoodImageOne) { position, _, _ ->
      onIntegralItemClick(position, adapterPosition = 1)
    }

    integralExchangeAdapter.a(R.id.ivGoodImageTwo) { position, _, _ ->
      onIntegralItemClick(position, adapterPosition = 2)
    }

    integralExchangeAdapter.a(R.id.ivGoodImageThree) { position, _, _ ->
      onIntegralItemClick(position, adapterPosition = 3)
    }
    // Adverts need no login. The click is reported only after AdvertJumper.jump, and only when the
    // row really is a HomeAdvertBean.
    advertAdapter.a { position, _, _ ->
      val item = carefullyChosenModel.items.getOrNull(position) as? HomeAdvertBean
      if (item != null) {
        AdvertJumper.jump(
          requireActivity() as AppCompatActivity,
          item
        )
        val event = TrackEvent(eventId = "index_select_adv_click")
        homeModel.reportEvent(event)
      }
    }
    // If either lookup in the ?. chain yields null, no handler is attached. Otherwise the retry
    // button clears every filter and reloads through resetFilters rather than repeating the last
    // query.
    requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).a(PageState.NETWORK_ERROR)
      ?.findViewById<View>(R.id.tvRefresh)
      ?.setOnClickListener {
        resetFilters()
      }
  }

  private fun initObservers() {
    observeCartBubble()
  }

  /**
   * Observes with this fragment as lifecycle owner. Only events with placeOrderType 3, the same
   * value passed to PlaceOrderActivity.start from takeaway rows, are handled. The first
   * TakeawayOrderBean with the matching shopId is found, and if its holder is on screen and is a
   * d, only its bubble is redrawn, without rebinding the row. Off-screen rows are not touched
   * here.
   */
  private fun observeCartBubble() {
    ShoppingCartRepository.getInstance().cartBubbleEvent
      .observe(this, Observer<CartBubbleEvent> { event ->
        if (event.placeOrderType != 3) return@Observer
        val position = carefullyChosenModel.items.indexOfFirst {
          it is TakeawayOrderBean && it.shopId == event.shopId
        }

        if (position >= 0) {
          val holder =
            requireView().findViewById<RecyclerView>(R.id.recyclerViewCarefullyChosen).findViewHolderForAdapterPosition(
              position
            )
          val cellHolder = holder as? d
          if (cellHolder != null) {
            val item = takeawayListAdapter.h()[position] as TakeawayOrderBean
            takeawayListAdapter.bindCartBubble(
              cellHolder,
              item,
              event.cartCount
            )
          }
        }
      })
  }

  /**
   * Reads view rather than requireView, so it returns null instead of throwing when the fragment
   * has no view.
   */
  override fun getRecyclerView(): RecyclerView? {
    return view?.findViewById<RecyclerView>(R.id.recyclerViewCarefullyChosen)
  }

  /**
   * Every filter, sort and reset path ends in this call.
   */
  override fun refreshList() {
    listBinder.e()
  }

  /**
   * When isPrepared() is false the call is skipped entirely. The tabs, both pop-ups, the model's
   * category, speed and sort and the title are all cleared before refreshList, so the reload runs
   * with no filters.
   */
  override fun resetFilters() {
    if (this.isPrepared()) {
      updateTabSelection(null)
      categoryPopWindowHelper.resetToDefault()
      speedPopWindowHelper.resetToDefault()
      carefullyChosenModel.setCategory(null)
      carefullyChosenModel.setSpeed(null)
      carefullyChosenModel.setSortType(null)
      requireView().findViewById<TextView>(R.id.tvCategoryType).text = "品类"
      refreshList()
    }
  }

  override fun getLayoutId(): Int = R.layout.home_fragment_carefully_chosen

  /**
   * The order matters: initListeners and initObservers read adapters and views that initAdapters
   * sets up.
   */
  override fun initVariables(savedInstanceState: Bundle?) {
    super.initVariables(savedInstanceState)
    initAdapters()
    initListeners()
    initObservers()
  }

  /**
   * position picks the row in items, and adapterPosition picks the good in that row's goodList.
   * Tapping ivGoodImageTwo on row 4 opens goodList[2] of items[4]. If the row is not an
   * IntegralExchangeItem or goodList is too short, nothing opens, though the click was already
   * reported.
   */
  private fun onIntegralItemClick(
    position: Int,
    adapterPosition: Int
  ) {
    if (!PriceFormatter.isLoggedIn()) {
      val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      Fast4Android.CONTEXT.startActivity(intent)
      return
    }
    val event = TrackEvent(eventId = "index_select_jifen_click")
    homeModel.reportEvent(event)
    val topic =
      carefullyChosenModel.items.getOrNull(position) as? IntegralExchangeItem
    if (topic != null) {
      val item =
        topic.goodList?.getOrNull(
          adapterPosition
        )
      if (item != null) {
        ChatManager.getInstance()
          .open(
            requireActivity() as AppCompatActivity,
            IntegralGoodDetailAction(
              item.goodId
            )
          )
      }
    }
  }

  /**
   * Works like onIntegralItemClick but uses shopList. index_select_store_click is sent before the
   * lookup, while the indexlist uv event is sent only when a shop is found and PlaceOrderActivity
   * opens with 1.
   */
  private fun onFoodItemClick(
    position: Int,
    adapterPosition: Int
  ) {
    if (!PriceFormatter.isLoggedIn()) {
      val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      Fast4Android.CONTEXT.startActivity(intent)
      return
    }
    val event = TrackEvent(eventId = "index_select_store_click")
    homeModel.reportEvent(event)

    val foodItem =
      carefullyChosenModel.items.getOrNull(position) as? CarefulChoseFoodItem
    if (foodItem != null) {
      val shop =
        foodItem.shopList?.getOrNull(
          adapterPosition
        )
      if (shop != null) {
        EventTracker.getInstance().onEvent("uv_event", "indexlist")
        PlaceOrderActivity.start(1, shop.shopId)
      }
    }
  }

  /**
   * Asks the parent to close its app bar, closes the speed pop-up and posts the rest to
   * llOrderTypeContainer. The posted block checks view again, so it does nothing if the view is
   * gone by then. Categories are requested only while the model's list is empty, and the pop-up is
   * anchored on llOrderTypeContainer.
   */
  private fun showCategoryPopWindow() {
    (parentFragment as? AppbarCloseable)?.onCloseAppbar()
    dismissPopWindows(categoryPopWindowHelper)
    requireView().findViewById<LinearLayout>(R.id.llOrderTypeContainer)
      .post {
        view?.findViewById<LinearLayout>(R.id.llOrderTypeContainer)?.let {
          val categories = carefullyChosenModel.categories
          if (categories.isNotEmpty()) {
            categoryPopWindowHelper.show(requireContext(), requireView().findViewById<LinearLayout>(R.id.llOrderTypeContainer), categories)
          } else {
            carefullyChosenModel.requestCategories(requireActivity()) { list ->
              categoryPopWindowHelper.show(requireContext(), requireView().findViewById<LinearLayout>(R.id.llOrderTypeContainer), list)
            }
          }
        }
      }
  }

  /**
   * Same sequence as showCategoryPopWindow, but with the fixed speedOptions, so no request is ever
   * made.
   */
  private fun showSpeedPopWindow() {
    (parentFragment as? AppbarCloseable)?.onCloseAppbar()
    dismissPopWindows(speedPopWindowHelper)
    requireView().findViewById<LinearLayout>(R.id.llOrderTypeContainer)
      .post {
        view?.findViewById<LinearLayout>(R.id.llOrderTypeContainer)?.let {
          val options = speedOptions
          speedPopWindowHelper.show(requireContext(), requireView().findViewById<LinearLayout>(R.id.llOrderTypeContainer), options)
        }
      }
  }

  /**
   * Compares by identity, so null deselects and un-bolds both tabs, and passing either tab selects
   * only that one. Bold is applied only when a tab's first child is a TextView.
   */
  private fun updateTabSelection(selectedTab: View?) {
    val saleTab = requireView().findViewById<LinearLayout>(R.id.llSaleTypeContainer)
    saleTab.isSelected = saleTab === selectedTab
    val saleText = saleTab.getChildAt(0) as? TextView
    saleText?.paint?.isFakeBoldText = saleTab === selectedTab

    val commentTab = requireView().findViewById<LinearLayout>(R.id.llCommentTypeContainer)
    commentTab.isSelected = commentTab === selectedTab
    val commentText = commentTab.getChildAt(0) as? TextView
    commentText?.paint?.isFakeBoldText = commentTab === selectedTab
  }

  /**
   * Closes every pop-up except current: passing the category helper closes only speed, and passing
   * speed closes only category. The default null, used by the sort tabs, closes both.
   */
  fun dismissPopWindows(current: SelectPopWindowHelper? = null) {

    if (current == categoryPopWindowHelper) {
      speedPopWindowHelper.dismiss()
    } else if (current == speedPopWindowHelper) {
      categoryPopWindowHelper.dismiss()
    } else {
      speedPopWindowHelper.dismiss()
      categoryPopWindowHelper.dismiss()
    }
  }

  /**
   * Returns this so a caller can set visibility and keep using the fragment in the same
   * expression.
   */
  fun setVisibleAndChain(isVisible: Boolean): CarefullyChosenFragment {
    setUserVisible(isVisible)
    return this
  }

  /**
   * At the top, each tab gets the top background and the container is set to -1, opaque white as a
   * color int. Otherwise tabs get the normal background and the container is set to 0, fully
   * transparent.
   */
  override fun onAppbarToTopChange(toTop: Boolean) {
    if (toTop) {
      val childCount = view?.findViewById<LinearLayout>(R.id.llOrderTypeContainer)?.childCount ?: 0
      for (i in 0..childCount) {
        view?.findViewById<LinearLayout>(R.id.llOrderTypeContainer)?.getChildAt(i)
          ?.setBackgroundResource(R.drawable.selector_takeaway_tab_top_bg)
      }
      view?.findViewById<LinearLayout>(R.id.llOrderTypeContainer)?.setBackgroundColor(-1)
    } else {
      val childCount = view?.findViewById<LinearLayout>(R.id.llOrderTypeContainer)?.childCount ?: 0
      for (i in 0..childCount) {
        view?.findViewById<LinearLayout>(R.id.llOrderTypeContainer)?.getChildAt(i)
          ?.setBackgroundResource(R.drawable.selector_takeaway_tab_normal_bg)
      }
      view?.findViewById<LinearLayout>(R.id.llOrderTypeContainer)?.setBackgroundColor(0)
    }
  }

}
