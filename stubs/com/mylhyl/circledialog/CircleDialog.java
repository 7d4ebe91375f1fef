/*
 * Stand-in for CircleDialog 5.x (CircleDialog.Builder): collects the dialog's texts, body view,
 * items, buttons and their settings, and shows them as a BaseCircleDialog.
 */
package com.mylhyl.circledialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.List;

public final class CircleDialog {

    private CircleDialog() {
    }

    /**
     * This builder holds only the settings the stub dialog uses. The library's Builder also has
     * input, progress and Lottie options, which are absent here.
     */
    public static class Builder {

        float width = 0.8f;
        final DialogParams dialogParams = new DialogParams();
        String title;
        final TitleParams titleParams = new TitleParams();
        String text;
        final TextParams textParams = new TextParams();
        View bodyView;
        OnCreateBodyViewListener bodyViewListener;
        List<String> items;
        OnLvItemClickListener itemListener;
        final ItemsParams itemsParams = new ItemsParams();
        String negativeText;
        View.OnClickListener negativeListener;
        final ButtonParams negativeParams = new ButtonParams();
        String positiveText;
        View.OnClickListener positiveListener;
        final ButtonParams positiveParams = new ButtonParams();

        public Builder() {
            negativeParams.textColor = 0xFF999999;
        }

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(titleParams);
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(textParams);
            return this;
        }

        public Builder setBodyView(View bodyView, OnCreateBodyViewListener listener) {
            this.bodyView = bodyView;
            this.bodyViewListener = listener;
            return this;
        }

        public Builder setItems(List<String> items, OnLvItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder configItems(ConfigItems config) {
            config.onConfig(itemsParams);
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positiveParams);
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = BaseCircleDialog.newInstance(this);
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
