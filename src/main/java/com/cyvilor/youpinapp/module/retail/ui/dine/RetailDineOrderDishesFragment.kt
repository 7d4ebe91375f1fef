/*
 * Shows a two-pane dine-in ordering list, with categories on the left and a mixed list of category
 * header rows (CategoryBean) and goods (GoodItem) on the right, all backed by the activity-scoped
 * RetailDinePlaceOrderModel. Setup in a(bundle) must build the click handler before bindObservers
 * and initRecyclerViews, because both reach mClickHandler. Tapping a left category scrolls the
 * right list, and scrolling the right list moves a sticky header, then syncs the left selection
 * once scrolling stops. Cart events and canPlaceOrder changes write counts into the model's
 * GoodItem objects and patch only the rows on screen. Spec and price dialog results are passed on
 * to the click handler.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.dto.CategoryBean
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
import com.cyvilor.youpinapp.data.local.CartEventListener
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.module.retail.adapter.CategoryHeaderAdapter
import com.cyvilor.youpinapp.module.retail.adapter.PrimaryCategoryAdapter
import com.cyvilor.youpinapp.module.retail.adapter.RetailPlaceOrderDishesSecondaryContentAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderPriceInputDialogFragment
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderSpecificationDialogFragment
import com.cyvilor.youpinapp.module.retail.helper.NewRetailPlaceOrderClickHandler
import com.cyvilor.youpinapp.module.retail.helper.RetailGoodCountHelper
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.util.ext.textContent
import com.cyvilor.youpinapp.util.ext.toPlainNumber
import com.cyvilor.youpinapp.widget.CategoryHeaderHelper
import io.github.evnevan.fast4android.arch.b
import kotlinx.android.synthetic.main.place_order_dishes_fragment.*

class RetailDineOrderDishesFragment : b<ViewDataBinding>(),
        NewRetailPlaceOrderClickHandler.PlaceOrderClickProvider,
        RetailPlaceOrderSpecificationDialogFragment.OnSelectSpecListener,
        RetailPlaceOrderPriceInputDialogFragment.OnSelectPriceListener {

    /**
     * 一些外部的Model
     */
    val mRetailPlaceOrderModel: RetailDinePlaceOrderModel by activityViewModels {
        // Being activity-scoped, the model is shared with the host activity, so the factory and
        // its "id" argument only matter when no model exists yet; a missing argument gives an
        // empty id.
        RetailDinePlaceOrderModel.Factory(arguments?.getString("id") ?: "")
    }

    // 可下单状态变化时，刷新当前可见商品的加减按钮
    private val canPlaceOrderChangedCallback = object : Observable.OnPropertyChangedCallback() {
        // Runs on every change of canPlaceOrder and only touches rows that are currently laid out.
        // The adapter also receives canPlaceOrder when it is built.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The hard cast relies on initRecyclerViews having installed a LinearLayoutManager; if
            // a different layout manager were installed, this would throw.
            val layoutManager = recyclerViewSecondary.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // With no laid-out rows both positions are RecyclerView.NO_POSITION (-1), so the range
            // is -1..-1, and getOrNull(-1) returns null, so nothing happens.
            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                for (visiblePosition in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val any = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(visiblePosition)
                    if (any is GoodItem) {
                        val viewHolder = recyclerViewSecondary.findViewHolderForAdapterPosition(visiblePosition)
                        // A visible position can lack a bound holder for a moment, such as during
                        // a layout pass; such rows are skipped.
                        val itemView = viewHolder?.itemView ?: continue
                        // The ids are used as they stand: the view with id addView is the one
                        // wired to onSubtractClick, and imageViewSpecifications is wired to
                        // onAddClick.
                        val tvValue = itemView.findViewById<TextView>(R.id.addCount)
                        val tvAdd = itemView.findViewById<View>(R.id.imageViewSpecifications)
                        val tvSubtract = itemView.findViewById<View>(R.id.addView)
                        val tvPlaceOrderTip = itemView.findViewById<TextView>(R.id.tvPlaceOrderTip)
                        // A selloutStatus of exactly 1 counts as sold out; any other value leaves
                        // the controls available.
                        val isSellout = any.selloutStatus == 1
                        // If ordering is off or the good is sold out, all four controls are
                        // hidden. Otherwise add is always shown, subtract and count only for a
                        // positive count, and the tip only when its text is non-empty.
                        if (!mRetailPlaceOrderModel.canPlaceOrder.get()) {
                            setVisible(tvPlaceOrderTip, false)
                            setVisible(tvSubtract, false)
                            setVisible(tvValue, false)
                            setVisible(tvAdd, false)
                        } else if (isSellout) {
                            setVisible(tvPlaceOrderTip, false)
                            setVisible(tvSubtract, false)
                            setVisible(tvValue, false)
                            setVisible(tvAdd, false)
                        } else {
                            setVisible(tvAdd, true)
                            setVisible(tvSubtract, any.goodCount.get() > 0)
                            setVisible(tvValue, any.goodCount.get() > 0)
                            setVisible(tvPlaceOrderTip, tvPlaceOrderTip.textContent().isNotEmpty())
                        }
                    }
                }
            }
        }

        // GONE rather than INVISIBLE, so hidden controls take up no space in the row.
        private fun setVisible(view: View, visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * 一些点击操作回调到这里进行处理的
     */
    private lateinit var mClickHandler: NewRetailPlaceOrderClickHandler

    // Reading this before a(bundle) has assigned mClickHandler throws, because the property is
    // lateinit.
    override fun getClickHandler(): NewRetailPlaceOrderClickHandler = mClickHandler

    // Returns the layout whose ids the synthetic view properties used here refer to, such as
    // recyclerViewSecondary, recyclerViewPrimary, tvHeader and ivIconHint.
    override fun m(): Int = R.layout.place_order_dishes_fragment

    override fun onDestroyView() {
        // Stores the left selection in the activity-scoped model, so restoreSelection in
        // initRecyclerViews can bring it back when the view is created again.
        mRetailPlaceOrderModel.primarySelectedPosition = primaryAdapter.selectedPosition
        super.onDestroyView()
    }

    // Called at the end of initRecyclerViews, after the right adapter is set, to jump to a good
    // chosen elsewhere and open its add flow once.
    private fun scrollToSelectedGood() {
        val selectedGood = mRetailPlaceOrderModel.selectedGood
        // The pending good is cleared before any check, so it is used at most once even when the
        // method returns early.
        mRetailPlaceOrderModel.selectedGood = null
        // Nothing happens without a good, with an empty goodId, or before the goods list has any
        // rows.
        if (selectedGood == null || selectedGood.goodId.isEmpty() || mRetailPlaceOrderModel.mDishesGoodList.isEmpty()) {
            return
        }
        val goodId = selectedGood.goodId
        val activityId = selectedGood.activityId
        // The match needs both id and activityId, so the same good listed under two activities is
        // told apart.
        val index =
            mRetailPlaceOrderModel.mDishesGoodList.toList().indexOfFirst { it is GoodItem && it.id == goodId && it.activityId == activityId }
        if (index >= 0) {
            // The scroll is posted so it runs after the adapter set just before this call, and the
            // automatic add waits for the layout that follows the scroll. The add only fires when a
            // holder is found for the index, and it passes selectedGood along.
            recyclerViewSecondary.post {
                (recyclerViewSecondary.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                recyclerViewSecondary.doOnNextLayout {
                    (recyclerViewSecondary.findViewHolderForLayoutPosition(index) as? io.github.evnevan.pomelo.pager.adapter.d)?.a<View>(R.id.imageViewSpecifications)?.let {
                        // Unlike a tap on the add button, this call also passes selectedGood to
                        // onAddClick.
                        mClickHandler.onAddClick(childFragmentManager, index, it, selectedGood)
                    }
                }
            }
        }
    }

    // Assigned in initRecyclerViews. onDestroyView and the error observer both read it, so they
    // rely on that assignment having run.
    private lateinit var primaryAdapter: PrimaryCategoryAdapter

    override fun a(bundle: Bundle?) {
        // The handler gets the "id" argument, the model's cart count and cart goods list, and the
        // right RecyclerView, which is the view the cart-event code later searches for holders.
        mClickHandler = NewRetailPlaceOrderClickHandler(
            arguments?.getString("id") ?: "",
            mRetailPlaceOrderModel.cartCount,
            recyclerViewSecondary,
            mRetailPlaceOrderModel.cartGoodList
        )
        // 设置观察者
        bindObservers()
        // 初始化RecyclerView相关配置
        initRecyclerViews()
    }

    /**
     * 上面RecyclerView一共两个，所以要初始化下这一切
     */
    private fun initRecyclerViews() {
        // Uses the application context, so the layout manager keeps no reference to the activity.
        val linearLayoutManagerPrimary = LinearLayoutManager(requireContext().applicationContext)
        recyclerViewPrimary.layoutManager = linearLayoutManagerPrimary
        primaryAdapter = PrimaryCategoryAdapter(mRetailPlaceOrderModel.categoryList).apply {
            // Restores the position saved by onDestroyView before the adapter is attached.
            restoreSelection(mRetailPlaceOrderModel.primarySelectedPosition)
            a { position, _, _ ->
                // 点击分类的时候，右边的大类也要滚动
                val selectedCategory = mRetailPlaceOrderModel.categoryList[position]
                // Matches by category name against header rows only. If the right list has no
                // header with that name, the tap changes neither the selection nor the scroll.
                val categoryIndex =
                    mRetailPlaceOrderModel.mDishesGoodList.indexOfFirst { it is CategoryBean && selectedCategory.categoryName == it.categoryName }
                if (categoryIndex != -1) {
                    // For example, if tapping left position 2 finds its header at right index 14,
                    // then row 14 is scrolled to the top, and the header text and icon are taken
                    // from that CategoryBean.
                    primaryAdapter.select(position)
                    (recyclerViewSecondary.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        categoryIndex,
                        0
                    )
                    val bean = (mRetailPlaceOrderModel.mDishesGoodList[categoryIndex] as CategoryBean)
                    tvHeader.text =
                        CategoryHeaderHelper.getHeaderTitle(bean.categoryName, bean.categoryType)
                    // The hint icon is shown only for categoryType 2, both here and in the scroll
                    // listener.
                    ivIconHint.isVisible = bean.categoryType == 2
                }
            }
            // Inside apply, this is the new PrimaryCategoryAdapter.
            recyclerViewPrimary.adapter = this
        }

        // secondary
        val linearLayoutManagerSecondary = LinearLayoutManager(requireContext().applicationContext)
        recyclerViewSecondary.layoutManager = linearLayoutManagerSecondary
        // The same mDishesGoodList object is handed to this pool and to both child adapters, so
        // they all see one list.
        val multiTypePoolSecondary =
            io.github.evnevan.pomelo.pager.adapter.c(mRetailPlaceOrderModel.mDishesGoodList)
        // 分类的Adapter
        val categoryAdapter =
            RetailPlaceOrderDishesSecondaryContentAdapter(
                mRetailPlaceOrderModel.mDishesGoodList,
                mRetailPlaceOrderModel.dishesTextLiveData,
                mRetailPlaceOrderModel.dishesStateLiveData,
                mRetailPlaceOrderModel.dishesState,
                mRetailPlaceOrderModel.canPlaceOrder
            )

        // 分类header的Adapter
        val headerAdapter = CategoryHeaderAdapter(mRetailPlaceOrderModel.mDishesGoodList).apply {
            // Tapping ivHintIcon in a header row opens the category hint dialog.
            a(R.id.ivHintIcon) { _, _, _ -> CategoryHeaderHelper.showDialog(childFragmentManager) }
        }

        val bean = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(0) as? CategoryBean
        // Sets the icon for the first row right away, because the scroll listener only updates it
        // once the first visible row moves past 0.
        ivIconHint.isVisible = bean != null && bean.categoryType == 2
        // Header rows (CategoryBean) are paired with headerAdapter and good rows (GoodItem) with
        // categoryAdapter, so the list should hold only these two types.
        multiTypePoolSecondary.apply {
            i().put(
                CategoryBean::class.java,
                headerAdapter
            )
            i().put(
                GoodItem::class.java,
                categoryAdapter
            )
        }
        categoryAdapter.apply {
            // Taps on the addView child go to onSubtractClick with the row position.
            a(R.id.addView) { position, _, _ ->
                mClickHandler.onSubtractClick(
                    position
                )
            }
            // Taps on imageViewSpecifications go to onAddClick, with the tapped view passed as the
            // anchor.
            a(R.id.imageViewSpecifications) { position, view, _ ->
                mClickHandler.onAddClick(
                    childFragmentManager,
                    position,
                    view
                )
            }
            // Id -1 is routed to onItemClick, separately from the two child-view bindings above.
            a(-1) { position, _, _ ->
                mClickHandler.onItemClick(
                    childFragmentManager,
                    position
                )
            }
        }

        val recyclerViewSecondaryScrollListener = object : RecyclerView.OnScrollListener() {
            // Starts at 0 and is updated only for positions above 0, so the header text is not
            // refreshed while the list sits at its top row.
            private var mLastFirstVisibleItem = 0
            private var mIsShouldUpdateHeader = false
            private var mCurrentState = RecyclerView.SCROLL_STATE_IDLE
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mCurrentState = newState
                // The flag is re-checked only once the list is past row 0. It compares the header
                // text with the left pane's selected category name.
                if (linearLayoutManagerSecondary.findFirstVisibleItemPosition() > 0) {
                    mIsShouldUpdateHeader = tvHeader.text != primaryAdapter.selectedItem().categoryName
                }
                // Syncs the left pane only after scrolling stops, so a fling does not keep moving
                // the left selection.
                if (mCurrentState == RecyclerView.SCROLL_STATE_IDLE && mIsShouldUpdateHeader) {
                    // Looks up the left category whose name equals the header text. When no name
                    // matches, the left pane is left as it is.
                    val position = mRetailPlaceOrderModel.categoryList
                        .indexOfFirst { it.categoryName == tvHeader.text }
                    if (position != -1) {
                        primaryAdapter.select(position)
                        // The direction argument 1 is ignored by scrollToPositionWithOffset, which
                        // only clamps the position.
                        scrollToPositionWithOffset(
                            recyclerViewPrimary,
                            1,
                            position
                        )
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Despite its name, lastCompletelyVisibleItemPosition holds the first completely
                // visible position.
                val first = linearLayoutManagerSecondary.findFirstVisibleItemPosition()
                val lastCompletelyVisibleItemPosition =
                    linearLayoutManagerSecondary.findFirstCompletelyVisibleItemPosition()

                // This is the push-up effect for the sticky header. When the first fully visible
                // row is a CategoryBean and its top reaches into the header, the header moves up by the
                // overlap. For example, with a header height of 40 and a row top of 25, the header
                // y becomes -15. The size check comes first so that indexing never runs past the
                // list.
                if (lastCompletelyVisibleItemPosition > 0 && lastCompletelyVisibleItemPosition < mRetailPlaceOrderModel.mDishesGoodList.size && mRetailPlaceOrderModel.mDishesGoodList[lastCompletelyVisibleItemPosition] is CategoryBean) {
                    val last = linearLayoutManagerSecondary.findViewByPosition(
                        lastCompletelyVisibleItemPosition
                    )
                    // findViewByPosition can return null for a position that is not laid out, and
                    // then the header is not moved.
                    if (null != last) {
                        if (last.top < tvHeader.height) {
                            tvHeader.y =
                                (last.top - tvHeader.height).toFloat()
                        }
                    }
                }
                // Runs only when the first visible row changes to a position above 0. It first
                // puts the header back at y 0, undoing any push-up.
                if (mLastFirstVisibleItem != first && first > 0) {
                    mLastFirstVisibleItem = first
                    tvHeader.y = 0f
                    // A header row supplies its own name and type. A good row supplies the
                    // categoryName and categoryType stored on the GoodItem. For example, if row 5
                    // is a good of a type-2 category, the icon is shown and the title comes from
                    // that category.
                    val sequence = if (mRetailPlaceOrderModel.mDishesGoodList[first] is CategoryBean) {
                        val categoryBean = mRetailPlaceOrderModel.mDishesGoodList[first] as CategoryBean
                        ivIconHint.isVisible = categoryBean.categoryType == 2
                        CategoryHeaderHelper.getHeaderTitle(
                            categoryBean.categoryName,
                            categoryBean.categoryType
                        )
                    } else {
                        val item = mRetailPlaceOrderModel.mDishesGoodList[first] as GoodItem
                        ivIconHint.isVisible = item.categoryType == 2
                        CategoryHeaderHelper.getHeaderTitle(item.categoryName, item.categoryType)
                    }

                    // Records whether the title differed, so the next idle state in
                    // onScrollStateChanged moves the left selection to match.
                    mIsShouldUpdateHeader = tvHeader.text != sequence
                    if (tvHeader.text != sequence) {
                        tvHeader.text = sequence
                    }
                }
            }
        }
        recyclerViewSecondary.addOnScrollListener(recyclerViewSecondaryScrollListener)
        recyclerViewSecondary.adapter = multiTypePoolSecondary
        scrollToSelectedGood()
    }

    private fun bindObservers() {
        // Observed with the fragment itself as owner rather than viewLifecycleOwner.
        mRetailPlaceOrderModel.headerTitle.observe(this, Observer { tvHeader.text = it })
        // The listener is registered with this fragment under the model's cartKey.
        RetailShoppingCartRepository.instance.registerCartEventListener(this, mRetailPlaceOrderModel.cartKey, object : CartEventListener {
            override fun onCartEvent(event: CartEventBean) {
                // Both action branches re-read the count from the click handler's cart rather than
                // from the event, and then patch only the matching visible row. Other action
                // values are ignored.
                when (event.action) {
                    1 -> {
                        val index = mRetailPlaceOrderModel.mDishesGoodList.indexOfFirst { value ->
                            value is GoodItem && value.id == event.goodId && value.activityId == event.activityId
                        }
                        if (index >= 0) {
                            @SuppressLint("SetTextI18n")
                            val item = mRetailPlaceOrderModel.mDishesGoodList[index] as GoodItem
                            // The count is captured before it is overwritten, so the count view
                            // animates in only on a change from zero or less.
                            val originalCount = item.goodCount.get()
                            val newGoodCount = mClickHandler.getCartGoodCount(item.id, item.activityId)
                            // Rows off screen get no direct view update here; only their
                            // GoodItem.goodCount changes.
                            item.goodCount.set(newGoodCount)
                            val recyclerView = recyclerViewSecondary
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                                for (visiblePosition in firstVisibleItemPosition..lastVisibleItemPosition) {
                                    val any = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(visiblePosition)
                                    if (any is GoodItem) {
                                        if (any.id == event.goodId && any.activityId == event.activityId) {
                                            val viewHolder = recyclerViewSecondary.findViewHolderForAdapterPosition(visiblePosition)
                                            val itemView = viewHolder?.itemView ?: continue
                                                val goodCount =
                                                    itemView.findViewById<TextView>(R.id.addCount)
                                                if (originalCount <= 0f) {
                                                    val view = itemView.findViewById<View>(R.id.addView)
                                                    RetailGoodCountHelper.animateGoodCountViewIn(
                                                        goodCount,
                                                        view
                                                    )
                                                }
                                                goodCount.text = newGoodCount.toPlainNumber().toString()
                                                // The add button becomes a plain "+" at 15sp with no
                                                // padding, unless the good has a minimum of 2 or
                                                // more and the count is still 0. For example,
                                                // minSell 3 with count 3 gives "+".
                                                if (item.minSell < 2 || newGoodCount > 0) {
                                                    (itemView.findViewById<View>(R.id.imageViewSpecifications) as? TextView)?.apply {
                                                        text = "+"
                                                        setPadding(0, 0, 0, 0)
                                                        textSize = 15f
                                                    }
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    2 -> {
                        val index = mRetailPlaceOrderModel.mDishesGoodList.indexOfFirst { value ->
                            value is GoodItem && value.id == event.goodId && value.activityId == event.activityId
                        }
                        if (index >= 0) {
                            @SuppressLint("SetTextI18n")
                            val item = mRetailPlaceOrderModel.mDishesGoodList[index] as GoodItem
                            val newGoodCount = mClickHandler.getCartGoodCount(item.id, item.activityId)
                            item.goodCount.set(newGoodCount)
                            val recyclerView = recyclerViewSecondary
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                                for (visiblePosition in firstVisibleItemPosition..lastVisibleItemPosition) {
                                    val any = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(visiblePosition)
                                    if (any is GoodItem) {
                                        if (any.id == event.goodId && any.activityId == event.activityId) {
                                            val viewHolder = recyclerViewSecondary.findViewHolderForAdapterPosition(visiblePosition)
                                            val itemView = viewHolder?.itemView ?: continue

                                                val goodCount =
                                                    itemView.findViewById<TextView>(R.id.addCount)
                                                goodCount.text = newGoodCount.toPlainNumber().toString()
                                                // The exact comparison with 0f means only a count of
                                                // exactly zero hides the count and subtract views.
                                                if (newGoodCount == 0f) {
                                                    RetailGoodCountHelper.animateGoodCountViewGone(
                                                        goodCount,
                                                        itemView.findViewById(R.id.addView)
                                                    )
                                                }

                                                // With minSell 3 and a count of 0, the add button
                                                // reads "+3份起" at 12sp, with horizontal padding of
                                                // dp2px(9). This reverses the label change made in
                                                // the other action branch.
                                                if (item.minSell > 1 && newGoodCount == 0f) {
                                                    (itemView.findViewById<View>(R.id.imageViewSpecifications) as? TextView)?.apply {
                                                        text = "+${item.minSell}" + "份起"
                                                        val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(9)
                                                        setPadding(padding, 0, padding, 0)
                                                        textSize = 12f
                                                    }
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onCartCleared() {
                // Every GoodItem in the list has its count reset to 0, whether or not its row is
                // visible.
                mRetailPlaceOrderModel.mDishesGoodList.forEach { value ->
                    if (value is GoodItem) {
                        value.goodCount.set(0f)
                    }
                    val recyclerView = recyclerViewSecondary
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                        for (visiblePosition in firstVisibleItemPosition..lastVisibleItemPosition) {
                            if (mRetailPlaceOrderModel.mDishesGoodList.getOrNull(visiblePosition) is GoodItem) {
                                val item = mRetailPlaceOrderModel.mDishesGoodList.getOrNull(visiblePosition) as GoodItem
                                    val viewHolder = recyclerViewSecondary.findViewHolderForAdapterPosition(visiblePosition)
                                    val itemView = viewHolder?.itemView ?: continue
                                        // Hidden without animation, unlike the other cart-event
                                        // branch, which uses animateGoodCountViewGone.
                                        itemView.findViewById<View>(R.id.addView).isVisible = false
                                        itemView.findViewById<View>(R.id.addCount)
                                            .isVisible = false
                                        // Goods with a minimum above 1 get back their minimum
                                        // label, for example "+2份起" for minSell 2.
                                        if (item.minSell > 1) {
                                            (itemView.findViewById<View>(R.id.imageViewSpecifications) as? TextView)?.apply {
                                                text = "+${item.minSell}" + "份起"
                                                val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(9)
                                                setPadding(padding, 0, padding, 0)
                                                textSize = 12f
                                            }
                                        }
                            }
                        }
                    }
                }
            }
        })
        // This callback is removed when the fragment's view is destroyed. The model outlives the
        // view because it belongs to the activity, so leaving it registered would keep updating
        // views that were destroyed.
        mRetailPlaceOrderModel.canPlaceOrder.addOnPropertyChangedCallback(canPlaceOrderChangedCallback)

        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            // ON_DESTROY of viewLifecycleOwner arrives when the fragment's view is destroyed,
            // while the fragment itself may live on.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                mRetailPlaceOrderModel.canPlaceOrder.removeOnPropertyChangedCallback(canPlaceOrderChangedCallback)
            }
        })

        // Tied to viewLifecycleOwner, so errors are not delivered while there is no view.
        mRetailPlaceOrderModel.placeOrderError.observe(viewLifecycleOwner, Observer {
            if (it is NotFoundCertainlyGoodException) {
                // The secondary list scrolls to it.position, so that position is expected to be a
                // category header row, because the next lines cast it to CategoryBean.
                io.github.evnevan.base.Toaster.s("需选择" + it.categoryName + "必选分类下的商品才可下单")
                (recyclerViewSecondary.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    it.position,
                    0
                )
                val bean = mRetailPlaceOrderModel.mDishesGoodList[it.position] as CategoryBean
                // The left category must match by name and also have isRequiredmenu == 1 before it
                // is selected.
                val index =
                    mRetailPlaceOrderModel.categoryList.indexOfFirst { item -> item.categoryName == bean.categoryName && item.isRequiredmenu == 1 }
                if (index >= 0) {
                    primaryAdapter.select(index)
                }
            } else if (it is MinSellNotEnoughException) {
                io.github.evnevan.base.Toaster.s("商品" + it.goodName + "起购数量为" + it.minSell)
                // Scrolls to the row just above the good, which is often its header or the
                // previous good. A good at position 0 gives -1, which the helper clamps to 0.
                scrollToPositionWithOffset(
                    recyclerViewSecondary,
                    -1,
                    it.position - 1
                )
            }
        })
    }


    override fun onSpecSelected(
        supportFragmentManager: FragmentManager,
        view: View?,
        position: Int,
        specId: String,
        attrs: List<GoodAttr>?,
        addCount: Int
    ) {
        // The dialog reports its result through this fragment, and the click handler does the
        // work.
        mClickHandler.onSpecSelected(supportFragmentManager, view, position, specId, attrs, addCount)
    }

    override fun onPriceSelected(position: Int, id: String?, attrs: List<GoodAttr>?, amount: Float) {
        // Passes the entered amount on unchanged, together with the position, id and attributes.
        mClickHandler.onPriceSelected(position, id, attrs, amount)
    }

    companion object {
        /**
         * Same as create; both store the id under the "id" key, which the model factory and the
         * click handler read.
         */
        fun newInstance(id: String): RetailDineOrderDishesFragment = create(id)

        fun create(id: String): RetailDineOrderDishesFragment {
            val fragment = RetailDineOrderDishesFragment()
            val bundle = Bundle().apply {
                putString("id", id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}

/**
 * Scrolls [recyclerView] so the row at [position] comes to the top; a position before the first row
 * scrolls to the top. A linear list needs no [direction].
 */
internal fun scrollToPositionWithOffset(recyclerView: RecyclerView, direction: Int, position: Int) {
    // For example, -1 becomes 0 and 7 stays 7. If the layout manager is not linear, nothing
    // scrolls.
    val target = if (position < 0) 0 else position
    (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(target, 0)
}
