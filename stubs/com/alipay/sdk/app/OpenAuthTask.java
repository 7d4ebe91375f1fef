/*
 * Stand-in for the Alipay SDK (OpenAuthTask): Alipay can't be reached here, so an auth request
 * answers "not signed in": the user-cancel code 6001 with no auth_code, on the main thread.
 * A test sets another answer for the next request with setNextResult(...).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {

    public static final int OK = 9000;
    public static final int Duplex = 5000;
    public static final int NOT_INSTALLED = 4001;
    public static final int SYS_ERR = 4000;
    public static final int CANCELED = 6001;

    public enum BizType {
        Invoice,
        AccountAuth,
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle result);
    }

    private static Integer sNextCode;
    private static String sNextMemo;
    private static Bundle sNextResult;

    private final Activity mActivity;

    public OpenAuthTask(Activity activity) {
        mActivity = activity;
    }

    /** Sets the answer of the next execute() (one time); a test's own call. */
    public static synchronized void setNextResult(int resultCode, String memo, Bundle result) {
        sNextCode = resultCode;
        sNextMemo = memo;
        sNextResult = result;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params,
                        final Callback callback, boolean isShowLoading) {
        final int code;
        final String memo;
        final Bundle result;
        synchronized (OpenAuthTask.class) {
            if (sNextCode != null) {
                code = sNextCode;
                memo = sNextMemo;
                result = sNextResult != null ? sNextResult : new Bundle();
                sNextCode = null;
                sNextMemo = null;
                sNextResult = null;
            } else {
                code = CANCELED;
                memo = "用户取消";
                result = new Bundle();
            }
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {
                    callback.onResult(code, memo, result);
                }
            }
        });
    }
}
