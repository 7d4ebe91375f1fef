/*
 * Builds a recharge sheet for one vip card. It has one row per deposit activity, plus a last row
 * that opens VipCardAmountInputDialog for a custom amount. Rows whose amount is below the card's
 * consume amount are greyed out and disabled. Every row tap goes through doCheck, which keeps at
 * most one row selected in checkBinding. The pay button sends the selected row's title text to the
 * callback. The card and callback are set only by the two-argument constructor or getInstance.
 */
package com.cyvilor.youpinapp.ui.vipcard.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.dto.VipCardBeanDepositActivityInfo;
import com.cyvilor.youpinapp.data.dto.VipCardListBean;
import com.cyvilor.youpinapp.databinding.VipcardDialogRechargeBinding;
import com.cyvilor.youpinapp.databinding.VipcardLayoutRechargeItemBinding;
import com.mylhyl.circledialog.AbsBaseCircleDialog;

public class VipcardRechargeDialog extends AbsBaseCircleDialog implements View.OnClickListener {

    private final OnConfirmCallBack onConfirmCallBack;
    private final VipCardListBean bean;
    /**
     * The currently selected row, or null when none is selected; shared by every row's click
     * handler and by the pay button.
     */
    private VipcardLayoutRechargeItemBinding checkBinding;

    /** Used by the system when it recreates the dialog (rotation, process restore). */
    public VipcardRechargeDialog() {
        this(null, null);
    }

    public VipcardRechargeDialog(VipCardListBean bean, OnConfirmCallBack onConfirmCallBack) {
        this.bean = bean;
        this.onConfirmCallBack = onConfirmCallBack;
    }

    public static VipcardRechargeDialog getInstance(VipCardListBean bean, OnConfirmCallBack onConfirmCallBack) {
        VipcardRechargeDialog dialogFragment = new VipcardRechargeDialog(bean, onConfirmCallBack);

        dialogFragment.bottomFull();
        return dialogFragment;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // A recreated dialog has lost its card and callback: it closes (shown empty for a moment),
        // and the card page stays.
        if (bean == null) {
            dismissAllowingStateLoss();
            return null;
        }
        final VipcardDialogRechargeBinding binding = DataBindingUtil.inflate(inflater, R.layout.vipcard_dialog_recharge, container, false);

        binding.ivClose.setOnClickListener(this);
        binding.tvPay.setOnClickListener(this);

        // Threshold taken from the card's obtain conditions. When that value is empty, the
        // threshold stays 0, so no non-negative row amount falls below it.
        Double consume_amount = 0d;
        if (!TextUtils.isEmpty(bean.getObtain_conditions().getConsume_amount()))
            consume_amount = Double.valueOf(bean.getObtain_conditions().getConsume_amount());
        for (VipCardBeanDepositActivityInfo item : bean.getDeposit_activity_info()) {
            final VipcardLayoutRechargeItemBinding bind = DataBindingUtil.inflate(inflater, R.layout.vipcard_layout_recharge_item, binding.llContent, false);
            bind.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doCheck(bind);
                }
            });
            // The title holds the recharge amount; the pay button later reads this text as the
            // amount to pay.
            bind.tvTitle.setText(item.getRecharge_money());
            bind.tvInfo.setText(item.getGiving_content_txt());
            // For example, with a consume amount of 200, a 100 row is greyed out and disabled so
            // taps on it are ignored, while a 300 row stays active.
            if (Double.valueOf(item.getRecharge_money()) < consume_amount) {
                bind.getRoot().setEnabled(false);
                bind.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_999));
                bind.tvInfo.setTextColor(ContextCompat.getColor(context, R.color.color_999));
            } else {
                bind.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333));
                bind.tvInfo.setTextColor(ContextCompat.getColor(context, R.color.color_666));
                bind.getRoot().setEnabled(true);
            }
            binding.llContent.addView(bind.getRoot());
        }

        // Last row, added after all deposit rows: it starts with no amount and shows the
        // obtain-conditions text and an arrow.
        final VipcardLayoutRechargeItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.vipcard_layout_recharge_item, binding.llContent, false);
        // Copied into a final local so the anonymous listeners below can capture it.
        final Double finalConsume_amount = consume_amount;
        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipCardAmountInputDialog.getInstance().setCallBack(new OnConfirmCallBack() {
                    @Override
                    public void onConfirm(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            // Amounts below the threshold are raised to it: with a threshold of
                            // "200", entering "150" makes the row read "200".
                            if (Double.valueOf(content) < finalConsume_amount)
                                content = bean.getObtain_conditions().getConsume_amount();
                            // Clearing the selection flag first means the doCheck call that
                            // follows always selects this row, even if it was already selected,
                            // instead of toggling it off.
                            itemBinding.tvSelect.setEnabled(false);
                            doCheck(itemBinding);
                            if (itemBinding.tvSelect.isEnabled()) {
                                itemBinding.tvTitle.setText(content);
                                // The custom amount is shown in red; doCheck resets it to
                                // color_333 once another row is selected.
                                itemBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_FF4D42));
                            }
                        }
                    }
                }).show(getParentFragmentManager(), VipCardAmountInputDialog.class.getName());
            }
        });
        itemBinding.tvInfo.setText(bean.getObtain_conditions_txt());
        itemBinding.ivArrow.setVisibility(View.VISIBLE);
        binding.llContent.addView(itemBinding.getRoot());
        return binding.getRoot();
    }

    /**
     * Toggles the row's selection. Selecting it deselects the previous row, resets that row's
     * title colour and records this row. Deselecting the recorded row clears checkBinding.
     */
    private void doCheck(VipcardLayoutRechargeItemBinding itemBinding) {
        itemBinding.tvSelect.setEnabled(!itemBinding.tvSelect.isEnabled());
        if (itemBinding.tvSelect.isEnabled()) {
            if (checkBinding != itemBinding) {
                if (checkBinding != null) {
                    checkBinding.tvSelect.setEnabled(false);
                    // Only the title colour is reset; the previous row's text stays as it was.
                    checkBinding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
                }
                checkBinding = itemBinding;
            }
        } else if (checkBinding == itemBinding) {
            checkBinding = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tvPay) {
            // With no row selected, pay does nothing; pay never dismisses this dialog either.
            if (checkBinding != null) {
                onConfirmCallBack.onConfirm(checkBinding.tvTitle.getText().toString().trim());
            }
        }
    }
}
