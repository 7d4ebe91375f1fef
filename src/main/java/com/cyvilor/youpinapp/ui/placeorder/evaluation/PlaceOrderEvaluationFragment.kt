/*
 * Shows the evaluations for one id in a single RecyclerView, with a filter header stacked above
 * the paged list, and reloads the list whenever a filter is chosen. Both view models are scoped to
 * the activity and built from the "id" argument, so other fragments in that activity share them.
 * initVariables builds the binder from the fragment's view, so it must run before onResume starts
 * the first load.
 */
package com.cyvilor.youpinapp.ui.placeorder.evaluation

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.PlaceOrderEvaluateHeaderAdapter
import com.cyvilor.youpinapp.adapter.PlaceOrderEvaluateListAdapter
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder

/**
 * @description 评价列表，可按全部/有图/好评/差评筛选
 */
class PlaceOrderEvaluationFragment : AbstractFragment<ViewDataBinding>(), Function3<Int, View, View, Unit> {

  /**
   * The factory runs only when the activity has no such model yet; a missing "id" becomes an empty
   * string.
   */
  private val evaluateModel by activityViewModels<PlaceOrderEvaluationModel> {
    PlaceOrderEvaluationModel.PlaceOrderEvaluationModelFactory(
      requireArguments().getString("id") ?: ""
    )
  }

  private val model by activityViewModels<PlaceOrderModel> {
    PlaceOrderModel.PlaceOrderModelFactory(requireArguments().getString("id") ?: "")
  }

  /**
   * Assigned in initVariables; onResume and invoke both read it.
   */
  private lateinit var binder: BaseBinder

  // 筛选按钮 id -> 评价类型
  private val maps = mapOf(
    R.id.btnAllEvaluate to 0,
    R.id.btnPictureEvaluate to 1,
    R.id.btnGoodEvaluate to 2,
    R.id.btnBadEvaluate to 3
  )

  override fun initVariables(savedInstanceState: Bundle?) {
    val evaluateHeaderAdapter = PlaceOrderEvaluateHeaderAdapter(
      model.evaluateDetail,
      evaluateModel.evaluationType
    )

    // The header is item 0, so it is rebound when the detail or the selected type changes, keeping
    // the highlighted filter button current.
    model.evaluateDetail.observe(this, Observer {
      evaluateHeaderAdapter.notifyItemChanged(0)
    })

    evaluateModel.evaluationType.observe(this, Observer {
      evaluateHeaderAdapter.notifyItemChanged(0)
    })

    evaluateModel.loadingVisibility.observe(this, Observer {

    })

    // All four buttons route to invoke, and each id is a key in maps.
    evaluateHeaderAdapter.setOnItemClickListener(R.id.btnAllEvaluate, this)
    evaluateHeaderAdapter.setOnItemClickListener(R.id.btnPictureEvaluate, this)
    evaluateHeaderAdapter.setOnItemClickListener(R.id.btnGoodEvaluate, this)
    evaluateHeaderAdapter.setOnItemClickListener(R.id.btnBadEvaluate, this)

    val viewPool = RecyclerView.RecycledViewPool()
    binder = ListBinder(view!!.findViewById<RecyclerView>(R.id.recyclerView))
      .addSubAdapter(evaluateHeaderAdapter)
      .addSubAdapter(PlaceOrderEvaluateListAdapter(evaluateModel.evaluations, viewPool))
      .setLoadListener(evaluateModel)
      .bind()
  }

  fun lazyLoad(container: View) {
  }

  override fun resId(): Int {
    return R.layout.place_order_evaluation_fragment
  }

  private var isLoad = false
  override fun onResume() {
    super.onResume()
    // Only the first resume loads, so coming back to the fragment keeps the current page instead
    // of reloading.
    if (!isLoad) {
      binder.load()
      isLoad = true
    }
  }

  /**
   * Tapping btnGoodEvaluate sets type 2, resets the load controller so paging starts over, then
   * loads again.
   */
  override fun invoke(position: Int, view: View, itemView: View) {
    evaluateModel.setEvaluationType(maps.getValue(view.id))
    binder.also {
      it.loadController.reset()
      it.load()
    }
  }

  companion object {
    /**
     * The id is stored under "id", the key both model factories read.
     */
    fun newInstance(id: String): PlaceOrderEvaluationFragment {
      val bundle = Bundle()
      bundle.putString("id", id)
      val fragment = PlaceOrderEvaluationFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
