/*
 * Shows a single-amount input dialog. When confirm is tapped, it hands the typed text to the
 * OnConfirmCallBack and closes. Set the callback with setCallBack before showing the dialog;
 * without one, confirm just closes it.
 */
package com.cyvilor.youpinapp.ui.vipcard.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.databinding.VipcardDialogAmounInputBinding;
import com.mylhyl.circledialog.AbsBaseCircleDialog;

public class VipCardAmountInputDialog extends AbsBaseCircleDialog implements View.OnClickListener{

    private OnConfirmCallBack callBack;
    private VipcardDialogAmounInputBinding binding;

    public static VipCardAmountInputDialog getInstance(){
        VipCardAmountInputDialog dialogFragment = new VipCardAmountInputDialog();
        // Dialog width as a fraction of the screen width.
        dialogFragment.setWidth(0.86f);
        return dialogFragment;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {

        // The binding is kept in a field so that onClick can read etPrice later.
        binding = DataBindingUtil.inflate(inflater, R.layout.vipcard_dialog_amoun_input, container, false);
        binding.tvConfirm.setOnClickListener(this);

        return binding.getRoot();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
               if (callBack!=null) {
                   // Empty input is passed on as an empty string; any other input is trimmed, so "
                   // 50 " arrives as "50".
                   callBack.onConfirm(TextUtils.isEmpty(binding.etPrice.getText())?"":binding.etPrice.getText().toString().trim());
               }
                dismiss();
        }
    }

    public VipCardAmountInputDialog setCallBack(OnConfirmCallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}
