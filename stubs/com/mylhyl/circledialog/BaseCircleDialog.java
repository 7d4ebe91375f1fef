/*
 * Stand-in for CircleDialog 5.x (BaseCircleDialog): the dialog a CircleDialog.Builder shows:
 * title, message, custom body view, item list and negative/positive buttons, each from the
 * builder's settings. A button runs its listener, then closes the dialog; an item click closes it
 * when the listener returns true.
 */
package com.mylhyl.circledialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

import java.util.List;

public class BaseCircleDialog extends AbsBaseCircleDialog {

    private CircleDialog.Builder mBuilder;

    public BaseCircleDialog() {
    }

    static BaseCircleDialog newInstance(CircleDialog.Builder builder) {
        BaseCircleDialog dialog = new BaseCircleDialog();
        dialog.mBuilder = builder;
        // Only width, dim, touch-outside and cancelable are taken over. Other dialog settings the
        // library honours, such as gravity, radius or background color, are ignored, so this
        // dialog always shows centered.
        dialog.setWidth(builder.width);
        dialog.setDimEnabled(builder.dialogParams.isDimEnabled);
        dialog.setCanceledOnTouchOutside(builder.dialogParams.canceledOnTouchOutside);
        dialog.setCancelable(builder.dialogParams.cancelable);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mBuilder == null) {
            // Recreated by the system without its builder: nothing to show.
            dismissAllowingStateLoss();
            return root;
        }
        float density = context.getResources().getDisplayMetrics().density;
        if (mBuilder.title != null) {
            TitleParams p = mBuilder.titleParams;
            // Title and message text are always centered because textView fixes the gravity. The
            // library takes the gravity from the params.
            root.addView(textView(context, mBuilder.title, p.textColor, p.textSize, p.styleText,
                    p.padding != null ? p.padding : new int[]{25, 20, 25, 0}, density));
        }
        if (mBuilder.text != null) {
            TextParams p = mBuilder.textParams;
            root.addView(textView(context, mBuilder.text, p.textColor, p.textSize, p.styleText,
                    p.padding != null ? p.padding : new int[]{25, 20, 25, 20}, density));
        }
        if (mBuilder.bodyView != null) {
            if (mBuilder.bodyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBuilder.bodyView.getParent()).removeView(mBuilder.bodyView);
            }
            root.addView(mBuilder.bodyView);
            if (mBuilder.bodyViewListener != null) {
                mBuilder.bodyViewListener.onCreateBodyView(mBuilder.bodyView);
            }
        }
        if (mBuilder.items != null) {
            root.addView(itemsView(context, mBuilder.items, density));
        }
        // Buttons here are plain transparent text with no divider lines and no pressed color,
        // unlike the library's divided, rounded button bar.
        if (mBuilder.negativeText != null || mBuilder.positiveText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (mBuilder.negativeText != null) {
                buttons.addView(button(context, mBuilder.negativeText, mBuilder.negativeParams,
                        mBuilder.negativeListener, density), new LinearLayout.LayoutParams(0, (int) (45 * density), 1f));
            }
            if (mBuilder.positiveText != null) {
                buttons.addView(button(context, mBuilder.positiveText, mBuilder.positiveParams,
                        mBuilder.positiveListener, density), new LinearLayout.LayoutParams(0, (int) (45 * density), 1f));
            }
            int topMargin = Math.max(mBuilder.negativeParams.topMargin, mBuilder.positiveParams.topMargin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (topMargin * density);
            root.addView(buttons, lp);
        }
        return root;
    }

    private static TextView textView(Context context, String text, int color, int sizeSp, int style,
                                     int[] padding, float density) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTypeface(Typeface.defaultFromStyle(style));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding((int) (padding[0] * density), (int) (padding[1] * density),
                (int) (padding[2] * density), (int) (padding[3] * density));
        return tv;
    }

    private View itemsView(Context context, List<String> items, final float density) {
        final ItemsParams p = mBuilder.itemsParams;
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(p.textColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, p.textSize);
                tv.setGravity(Gravity.CENTER);
                tv.setMinHeight((int) (p.itemHeight * density));
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mBuilder.itemListener == null
                        || mBuilder.itemListener.onItemClick(parent, view, position, id)) {
                    dismissAllowingStateLoss();
                }
            }
        });
        return listView;
    }

    private TextView button(Context context, String text, ButtonParams p,
                            final View.OnClickListener listener, float density) {
        TextView tv = textView(context, text, p.textColor, p.textSize, Typeface.NORMAL,
                new int[]{0, 0, 0, 0}, density);
        tv.setBackgroundColor(Color.TRANSPARENT);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
        return tv;
    }
}
