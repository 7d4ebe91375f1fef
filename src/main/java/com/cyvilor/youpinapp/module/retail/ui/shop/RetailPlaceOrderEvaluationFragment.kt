/*
 * Shows a shop's evaluations in one RecyclerView, with a header adapter for the score and type
 * filters, an empty-state adapter and the evaluation list adapter. Both view models are scoped to
 * the activity and keyed by the shop id read from the fragment arguments. Setup in a() builds the
 * adapters and assigns mListBinder. Picking a different type in the header stores it in the
 * evaluation model before calling the binder. onResume uses the lateinit mListBinder, so a() must
 * have run before the first resume or it throws.
 */
package com.cyvilor.youpinapp.module.retail.ui.shop

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.adapter.EvaluationHeaderAdapter
import com.cyvilor.youpinapp.module.retail.adapter.ListEmptyAdapter
import com.cyvilor.youpinapp.module.retail.adapter.RetailPlaceOrderEvaluateListAdapter
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderEvaluationModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.ui.PreviewActivity
import com.cyvilor.youpinapp.ui.common.loadmore.HomeLifeCircleLoadMore
import io.github.evnevan.fast4android.arch.b
import kotlinx.android.synthetic.main.place_order_evaluation_fragment.*

class RetailPlaceOrderEvaluationFragment : b<ViewDataBinding>() {

  //标志位，判断是否是第一次加载
  private var loaded = false

  // Activity-scoped, so the factory and its shop id are used only when the activity has no
  // instance yet; later fragments get the existing one.
  private val mEvaluateModel by activityViewModels<RetailPlaceOrderEvaluationModel> {
    RetailPlaceOrderEvaluationModel.Factory(readShopId())
  }

  // Shared with the activity; its orderDetail is read only once, during a().
  private val mRetailPlaceOrderModel by activityViewModels<RetailPlaceOrderModel> {
    RetailPlaceOrderModel.ShopFactory(readShopId())
  }

  // Assigned only in a(); reading it earlier throws UninitializedPropertyAccessException.
  private lateinit var mListBinder: io.github.evnevan.pomelo.pager.load.b

  private lateinit var mHomeLifeCircleLoadMore: HomeLifeCircleLoadMore

  // requireArguments throws if the fragment was built without arguments; newInstance always sets
  // them.
  private fun readShopId(): String = requireArguments().getString("shop_id_extra_code", "")

  override fun m(): Int = R.layout.place_order_evaluation_fragment

  override fun onResume() {
    super.onResume()
    // loaded lives on the fragment and is never reset, so this call runs once per instance, even
    // if the view is recreated.
    if (!loaded) {
      mListBinder.d()
      loaded = true
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun a(bundle: Bundle?) {
    val scoreMutableLiveData = mEvaluateModel.score
    val typeList = mEvaluateModel.typeList

    val evaluateHeaderAdapter = EvaluationHeaderAdapter(scoreMutableLiveData, typeList, {
                                                                                // it is the tapped index into typeList; re-tapping
                                                                                // the selected type skips the binder call.
                                                                                val typeId = mEvaluateModel.typeList[it].typeId
                                                                                if (mEvaluateModel.evaluateType.value != typeId) {
                                                                                  mEvaluateModel.setEvaluateType(typeId)
                                                                                  mListBinder.e()
                                                                                }
                                                                              })
    mEvaluateModel.score.observe(this, ScoreObserver(evaluateHeaderAdapter))

    val sharedPool = RecyclerView.RecycledViewPool()
    val evaluateListAdapter = RetailPlaceOrderEvaluateListAdapter(mEvaluateModel.evaluationList, sharedPool).apply {
      onImageClick = { list, index ->
        activity?.let {
          // activity is null once detached, and then no preview opens.
          PreviewActivity.start(it, list, index)
        }
      }
    }
    val emptyAdapter = ListEmptyAdapter(mEvaluateModel.emptyList)

    val emptyMessage = mEvaluateModel.emptyMessage
    //加载更多回调帮助类

    mHomeLifeCircleLoadMore = HomeLifeCircleLoadMore(emptyMessage)

    //设置评论列表
    val placeOrderDetail = mRetailPlaceOrderModel.orderDetail.value
    // If the order detail hasn't arrived yet, the keyword stays an empty string; this fragment
    // never updates it later.
    val keyword: String = placeOrderDetail?.shop?.uid ?: ""
    mEvaluateModel.keyword = keyword

    mListBinder = io.github.evnevan.pomelo.pager.load.b(recyclerView, loadMore = mHomeLifeCircleLoadMore).apply {
      addSubAdapter(evaluateHeaderAdapter)
      addSubAdapter(emptyAdapter)
      addSubAdapter(evaluateListAdapter)

      a(mEvaluateModel)

      a()
    }
  }

  companion object Factory {

    fun newInstance(shopId: String): RetailPlaceOrderEvaluationFragment {
      val fragment = RetailPlaceOrderEvaluationFragment()
      val bundle = Bundle()
      // Same key that readShopId reads.
      bundle.putString("shop_id_extra_code", shopId)

      fragment.arguments = bundle
      return fragment
    }
  }
}
