/*
 * Binds a single-column list of preset recharge amounts from datas, followed by one custom-amount
 * row, and keeps one row highlighted as selected. onBindViewHolderWithOffset fills each row,
 * attaches its click and text listeners, and preselects position 0. check moves the highlight from
 * currentBinding to the tapped row and posts the chosen amount to model.total_amt in hundredths.
 * The selection is held only in currentBinding, which stores a view binding rather than a
 * position.
 */
package com.cyvilor.youpinapp.ui.vipcard.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardBeanDepositActivityInfo
import com.cyvilor.youpinapp.databinding.VipcardListItemMemberRechargeBinding
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailModel
import io.github.evnevan.base.util.FastDisplayHelper

/**
 * The item count is datas.size + 1, and the extra last position is the custom-amount row.
 */
class VipcardBoonMemberRechargeSubAdapter(private val datas: List<VipCardBeanDepositActivityInfo>,val model: VipcardDetailModel) :
    VipcardBaseAdapter<VipcardListItemMemberRechargeBinding>(datas.size+1) {

    /**
     * Binding of the row that is currently styled as selected. check compares against it by
     * reference to decide whether any restyling is needed.
     */
    var currentBinding: VipcardListItemMemberRechargeBinding? = null

    override fun getLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    @LayoutRes
    override fun getResId(): Int {
        return R.layout.vipcard_list_item_member_recharge
    }

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        this.binding?.apply {
            // Positions below datas.size show preset amounts, and position datas.size is the
            // custom row.
            if(position<datas.size){
                val bean = datas[position]
                // The "元" suffix must stay, because check parses the amount back out of this text.
                tvTitle.text = bean.recharge_money + "元"
                tvInfo.text = bean.giving_content.joinToString("") { it }
                if(bean.giving_money.isNotEmpty()){
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = bean.giving_money
                }else{
                    tvTag.visibility = View.GONE
                }
                ivArrow.visibility = View.GONE
                // Preselects the first preset. For example, recharge_money "100" posts 10000.
                if(position==0){
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_D38A2A))
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.color_D29647))
                    flSelected.visibility = View.VISIBLE
                    currentBinding = this
                    model.total_amt.postValue((bean.recharge_money.toDouble()*100).toInt())
                }
            }else{
                tvTitle.text = "自定义金额"
                tvInfo.text = "点击充值自定义金额"
                ivArrow.visibility = View.VISIBLE
                tvTag.visibility = View.GONE
                root.setPadding(
                    root.paddingLeft,
                    root.paddingTop,
                    root.paddingEnd,
                    FastDisplayHelper.dp2px(12)
                )
                root.setBackgroundResource(R.drawable.shape_ffffff_6dp_bottom)
            }
            // Tapping the input selects its row. If the input already holds a number, that number
            // is posted again, so "12.5" rounds to 1250.
            etInput.setOnClickListener {
                check(this, position)
                val input = etInput.text.toString()
                if(!TextUtils.isEmpty(input)){
                    input.toDoubleOrNull()?.let { model.total_amt.postValue(Math.round(it*100).toInt()) }
                }
            }
            root.setOnClickListener {
                check(this, position)
            }
            // Posts the custom amount as the user types. Clearing the field brings back the title
            // and info texts, hides the input and posts 1.
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if(s?.isNotEmpty()==true){
                        s.toString().trim().toDoubleOrNull()?.let { model.total_amt.postValue(Math.round(it*100).toInt()) }
                    }else{
                        tvTitle.visibility = View.VISIBLE
                        tvInfo.visibility = View.VISIBLE
                        etInput.visibility = View.GONE
                        model.total_amt.postValue(1)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
            (etInput.tag as? TextWatcher)?.let { etInput.removeTextChangedListener(it) }
            // On the next bind of a recycled view, the watcher kept in the tag is removed before a
            // new one is added. This keeps one EditText from carrying several watchers that each
            // post amounts.
            etInput.tag = watcher
            etInput.addTextChangedListener(watcher)
            // For position 0, the block above has already set currentBinding to this row. So only
            // the amount step of check runs here.
            if(position==0){
                check(this, position)
            }
        }
    }
    /**
     * When binding differs from currentBinding, the old row loses its highlight colors and
     * selected marker. An empty old input collapses back to title and info, while a filled one
     * keeps its text in the plain color.
     */
    fun check(binding: VipcardListItemMemberRechargeBinding, position: Int){
        if(currentBinding!=binding){
            currentBinding?.apply {
                if(etInput.text.isNullOrEmpty()){
                    tvTitle.visibility = View.VISIBLE
                    tvInfo.visibility = View.VISIBLE
                    etInput.visibility = View.GONE
                }else{
                    etInput.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                }
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                tvInfo.setTextColor(ContextCompat.getColor(context, R.color.color_8c8c8c))
                flSelected.visibility = View.GONE
            }
            binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_D38A2A))
            binding.tvInfo.setTextColor(ContextCompat.getColor(context, R.color.color_D29647))
            binding.flSelected.visibility = View.VISIBLE
            currentBinding = binding
        }
        // For the custom row, the input replaces the title and info. No amount is posted here,
        // because the text watcher and the input click do that.
        if(position==datas.size){
            binding.tvTitle.visibility = View.GONE
            binding.tvInfo.visibility = View.GONE
            binding.etInput.visibility = View.VISIBLE
            binding.etInput.setTextColor(ContextCompat.getColor(context, R.color.color_d38a2a))
        }else{
            // For a preset row, the amount is read from the title text up to "元". For example,
            // "50元" gives 5000.
            model.total_amt.postValue(((binding.tvTitle.text.toString().substring(0,binding.tvTitle.text.toString().indexOf("元"))).toDouble()*100).toInt())
        }
    }
}
