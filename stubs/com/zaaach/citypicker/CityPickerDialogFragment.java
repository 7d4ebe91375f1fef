/*
 * Stand-in for CityPicker 2.x: the full-screen picker. Tapping the located or a hot city picks
 * it; typing a city name and confirming picks that; "重新定位" asks for a new location
 * (onLocate); closing without a choice cancels (onCancel).
 */
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialogFragment extends DialogFragment {

    private boolean mEnableAnim;
    private LocatedCity mLocatedCity;
    private final List<HotCity> mHotCities = new ArrayList<>();
    private OnPickListener mOnPickListener;
    private boolean mPicked;

    public static CityPickerDialogFragment newInstance(boolean enableAnim) {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        fragment.mEnableAnim = enableAnim;
        return fragment;
    }

    public void setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
    }

    public void setHotCities(List<HotCity> cities) {
        mHotCities.clear();
        if (cities != null) {
            mHotCities.addAll(cities);
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mEnableAnim) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout searchRow = new LinearLayout(requireContext());
        searchRow.setOrientation(LinearLayout.HORIZONTAL);
        final EditText search = new EditText(requireContext());
        search.setHint("输入城市名");
        search.setSingleLine();
        searchRow.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button confirm = new Button(requireContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = search.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    pick(-1, new City(name, "", "", ""));
                }
            }
        });
        searchRow.addView(confirm);
        Button cancel = new Button(requireContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        searchRow.addView(cancel);
        root.addView(searchRow);

        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(header("当前定位城市", pad));
        LinearLayout locateRow = new LinearLayout(requireContext());
        locateRow.setOrientation(LinearLayout.HORIZONTAL);
        if (mLocatedCity != null && !TextUtils.isEmpty(mLocatedCity.getName())) {
            locateRow.addView(cityItem(mLocatedCity, 0, pad));
        }
        TextView relocate = cityText("重新定位", pad);
        relocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPickListener != null) {
                    mOnPickListener.onLocate();
                }
            }
        });
        locateRow.addView(relocate);
        list.addView(locateRow);
        if (!mHotCities.isEmpty()) {
            list.addView(header("热门城市", pad));
            for (int i = 0; i < mHotCities.size(); i++) {
                list.addView(cityItem(mHotCities.get(i), i + 1, pad));
            }
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private TextView header(String text, int pad) {
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextColor(0xFF999999);
        tv.setPadding(0, pad, 0, pad / 2);
        return tv;
    }

    private TextView cityText(String text, int pad) {
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(0, pad / 2, pad, pad / 2);
        return tv;
    }

    private TextView cityItem(final City city, final int position, int pad) {
        TextView tv = cityText(city.getName(), pad);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(position, city);
            }
        });
        return tv;
    }

    private void pick(int position, City city) {
        mPicked = true;
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, city);
        }
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!mPicked && mOnPickListener != null) {
            mOnPickListener.onCancel();
        }
    }
}
