/*
 * Stand-in for DancingNumberView (me.trojx.dancingnumber.DancingNumberView): a TextView whose
 * dance() counts every number in its text up from 0 to its value (keeping each number's
 * decimals) over the duration.
 */
package me.trojx.dancingnumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DancingNumberView extends TextView {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private int mDuration = 1500;
    private ValueAnimator mAnimator;

    public DancingNumberView(Context context) {
        this(context, null);
    }

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void dance() {
        final String text = getText().toString();
        final List<String> parts = new ArrayList<>();
        final List<BigDecimal> numbers = new ArrayList<>();
        final List<Integer> scales = new ArrayList<>();
        Matcher m = NUMBER.matcher(text);
        int last = 0;
        while (m.find()) {
            parts.add(text.substring(last, m.start()));
            BigDecimal n = new BigDecimal(m.group());
            numbers.add(n);
            scales.add(n.scale());
            last = m.end();
        }
        final String tail = text.substring(last);
        if (numbers.isEmpty()) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < numbers.size(); i++) {
                    sb.append(parts.get(i));
                    BigDecimal value = fraction >= 1f ? numbers.get(i)
                            : numbers.get(i).multiply(BigDecimal.valueOf(fraction));
                    sb.append(value.setScale(scales.get(i), BigDecimal.ROUND_DOWN).toPlainString());
                }
                sb.append(tail);
                setText(sb.toString());
            }
        });
        mAnimator.start();
    }
}
