/*
 * Shows the user's saved addresses in one RecyclerView built from a multi-type adapter that picks
 * a sub-adapter by the class of each item in the shared list mineAddressModel.data.
 * UsedMineAddressBean items become normal rows, String items become section titles, and
 * UnUsedMineAddressBean items become greyed-out rows. The view model is scoped to the activity, so
 * the add/edit destination shares mineAddressBean, which is set here before each navigation.
 * initVariables wires the bar buttons and the sub-adapters, then calls getDta, which keeps a
 * loading dialog up until the model reports whether any address exists. A delete that succeeds
 * removes the item from the shared list and works out the empty state again.
 */
package com.cyvilor.youpinapp.ui.mine.address

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.MineAddressAdapter
import com.cyvilor.youpinapp.data.dto.UnUsedMineAddressBean
import com.cyvilor.youpinapp.data.dto.UsedMineAddressBean
import com.cyvilor.youpinapp.databinding.MineFragmentAddressBinding
import com.cyvilor.youpinapp.databinding.MineListItemAddressBinding
import com.cyvilor.youpinapp.ui.mine.DataEmptyCallBack
import com.cyvilor.youpinapp.util.ext.setEmpty
import com.cyvilor.youpinapp.util.ext.showLoading
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class MineAddressFragment : AbstractFragment<MineFragmentAddressBinding>() {

    /**
     * activityViewModels gives the fragments reached by navigation from this one the same
     * instance, along with its data and mineAddressBean.
     */
    val mineAddressModel: MineAddressModel by activityViewModels()

    override fun initVariables(savedInstanceState: Bundle?) {

        val titleBar = dataBinding.titleBar
        val topBar = titleBar.fastTopBar
        topBar.addLeftBackImageButton()
            .setOnClickListener {
                // Back finishes the whole host activity instead of popping the navigation stack.
                activity!!.finish()
            }

        dataBinding.tvTitleRight.setOnClickListener {
            // Clearing the bean means the add/edit screen never sees an address left over from an
            // earlier edit tap; the edit buttons below set it instead.
            mineAddressModel.mineAddressBean = null
            findNavController().navigate(R.id.action_mine_address_fragment_to_mine_add_edit_address_fragment)
        }

        // The outer adapter and both address sub-adapters get the same list object, so positions
        // match and a removal from mineAddressModel.data shows in all of them.
        val adapter = MultiTypeListAdapter(mineAddressModel.data)

        val usedAddressAdapter = object : MineAddressAdapter(mineAddressModel.data) {
            override fun render(
                holder: RecyclerViewHolder,
                position: Int
            ) {
                // The cast relies on this sub-adapter being registered for UsedMineAddressBean in
                // adapterMap, so it is handed only positions that hold that class.
                val addressBean =
                    list[position] as UsedMineAddressBean

                // The !! assumes the row view was inflated through data binding, since findBinding
                // returns null for a view without a binding.
                val findBinding =
                    DataBindingUtil.findBinding<MineListItemAddressBinding>(holder.itemView)!!

                findBinding.data = addressBean.addressBean

                val tvLable = findBinding.tvLable

                // Rows are recycled, so both branches set the label visibility and the address
                // margin; otherwise a row that once had a label would keep its 8dp offset.
                if (TextUtils.isEmpty(addressBean.addressBean.address_label)) {
                    tvLable.visibility = View.GONE

                    val layoutParams =
                        findBinding.textLabelAddress.layoutParams as ConstraintLayout.LayoutParams

                    layoutParams.marginStart =
                        FastDisplayHelper.dp2px(0)

                } else {
                    tvLable.visibility = View.VISIBLE

                    tvLable.text = addressBean.addressBean.address_label

                    val resId: Int
                    val textColor: Int

                    // An exact match on the first string picks the company shape and colour, and
                    // the second picks the school ones; any other non-empty label gets the home
                    // shape and colour.
                    when (tvLable.text) {
                        "公司" -> {
                            resId = R.drawable.shape_mineaddress_company
                            textColor = R.color.color_FF5C59
                        }
                        "学校" -> {
                            resId = R.drawable.shape_mineaddress_school
                            textColor = R.color.color_4D98FD
                        }
                        else -> {
                            resId = R.drawable.shape_mineaddress_home
                            textColor = R.color.color_FF8D1D
                        }
                    }

                    // textColor holds a colour resource id, so it is turned into an actual colour
                    // through the view's context.
                    tvLable.setTextColor(ContextCompat.getColor(tvLable.context, textColor))
                    tvLable.setBackgroundResource(resId)

                    val layoutParams =
                        findBinding.textLabelAddress.layoutParams as ConstraintLayout.LayoutParams

                    layoutParams.marginStart =
                        FastDisplayHelper.dp2px(8)
                }

                // The listeners are set again on each bind, so they capture this position's bean
                // rather than the one a recycled row last showed.
                findBinding.ivEdit.setOnClickListener {
                    mineAddressModel.mineAddressBean = addressBean.addressBean
                    findNavController().navigate(R.id.action_mine_address_fragment_to_mine_add_edit_address_fragment)
                }
                findBinding.ivDelete.setOnClickListener {
                    // showDelete gets the address id and a setup block, and the block's
                    // setOnSuccess registers what runs once deletion succeeds.
                    mineAddressModel.showDelete(
                        activity as AppCompatActivity,
                        addressBean.addressBean.id
                    ) {
                        setOnSuccess {
                            val data = mineAddressModel.data
                            // The list holds the wrapper beans, so the wrapper is removed rather
                            // than the inner address.
                            data.remove(addressBean)

                            // The empty state is worked out from what remains, so removing the
                            // last address shows the empty layout and hides the list.
                            dataBinding.llEmpty.setEmpty(
                                data.isEmpty(),
                                R.mipmap.icon_no_address,
                                "暂无地址",
                                "点击右上角新增地址去添加吧"
                            )

                            dataBinding.rlAddress.visibility =
                                if (data.isEmpty()) View.GONE else View.VISIBLE
                        }
                    }
                }

                findBinding.root.setOnClickListener {
                    // Only used rows report a tap, and postValue hands the chosen address to
                    // choiceItem observers on the main thread afterwards.
                    mineAddressModel.choiceItem.postValue(addressBean.addressBean)
                }
            }
        }
        adapter.adapterMap[UsedMineAddressBean::class.java] = usedAddressAdapter

        // Title rows inflate a fixed layout, and render binds nothing, so every String item looks
        // the same.
        val stringItemAdapter = object : AbstractSubAdapter(259) {
            override fun onInflateLayoutId(
                parent: ViewGroup,
                viewType: Int
            ): Int {
                return R.layout.mine_list_item_address_title
            }

            override fun render(
                holder: RecyclerViewHolder,
                position: Int
            ) {
            }

        }
        adapter.adapterMap[String::class.java] = stringItemAdapter

        val unUsedMineAddressAdapter = object : MineAddressAdapter(mineAddressModel.data) {
            override fun render(
                holder: RecyclerViewHolder,
                position: Int
            ) {
                val addressBean =
                    list[position] as UnUsedMineAddressBean

                val findBinding =
                    DataBindingUtil.findBinding<MineListItemAddressBinding>(holder.itemView)!!

                findBinding.data = addressBean.addressBean

                val tvLable = findBinding.tvLable
                // Unused rows show their label at 20% alpha, draw name, phone and address in grey
                // at normal weight, and have no row click, so they can't be chosen.
                if (TextUtils.isEmpty(addressBean.addressBean.address_label)) {
                    tvLable.visibility = View.GONE
                } else {
                    tvLable.visibility = View.VISIBLE

                    tvLable.text = addressBean.addressBean.address_label

                    tvLable.alpha = 0.2f
                }

                // The fragment's context is needed to resolve the grey colour resource.
                val context = context!!
                findBinding.textLabelAddress.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_ccc
                    )
                )
                findBinding.textLabelAddress.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                findBinding.textName.setTextColor(ContextCompat.getColor(context, R.color.color_ccc))
                findBinding.textPhone.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_ccc
                    )
                )

                findBinding.ivEdit.setOnClickListener {
                    mineAddressModel.mineAddressBean = addressBean.addressBean
                    findNavController().navigate(R.id.action_mine_address_fragment_to_mine_add_edit_address_fragment)
                }
                findBinding.ivDelete.setOnClickListener {
                    mineAddressModel.showDelete(
                        activity as AppCompatActivity,
                        addressBean.addressBean.id
                    ) {
                        setOnSuccess {
                            val data = mineAddressModel.data
                            data.remove(addressBean)

                            dataBinding.llEmpty.setEmpty(
                                data.isEmpty(),
                                R.mipmap.icon_no_address,
                                "暂无地址",
                                "点击右上角新增地址去添加吧"
                            )

                            dataBinding.rlAddress.visibility =
                                if (data.isEmpty()) View.GONE else View.VISIBLE
                        }
                    }
                }
            }
        }
        adapter.adapterMap[UnUsedMineAddressBean::class.java] = unUsedMineAddressAdapter

        dataBinding.rlAddress.adapter = adapter
        // The adapter is set before getDta runs, so the items the model loads appear in this list.
        dataBinding.rlAddress.layoutManager = LinearLayoutManager(context)

        getDta()
    }

    private fun getDta() {
        // showLoading may return null, which is why the dismiss below uses a safe call.
        val loading = showLoading(activity!!)
        mineAddressModel.getUserAddress(object : DataEmptyCallBack {
            // The model calls onEmpty after loading, and it both closes the dialog and toggles
            // between the empty layout and the list.
            override fun onEmpty(isEmpty: Boolean) {
                loading?.dismiss()
                dataBinding.llEmpty.setEmpty(
                    isEmpty,
                    R.mipmap.icon_no_address,
                    "暂无地址",
                    "点击右上角新增地址去添加吧"
                )

                dataBinding.rlAddress.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * AbstractFragment inflates this layout into dataBinding, which initVariables then uses.
     */
    override fun resId(): Int {
        return R.layout.mine_fragment_address
    }

}
