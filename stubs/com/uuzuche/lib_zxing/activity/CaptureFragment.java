/*
 * Stand-in for lib_zxing (CaptureFragment): the scan screen, showing the layout passed through
 * CodeUtils.setFragmentArgs (or a ViewfinderView). There is no camera: the scan result is given
 * by a test (CaptureFragment.scan(text); null means "nothing readable") or by the start command
 * (system property "zxing.scan"). The resumed capture hands it to its AnalyzeCallback, with the
 * QR image of that text as the frame; a result given with no capture showing waits for the next
 * one to resume.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.uuzuche.lib_zxing.view.ViewfinderView;

public class CaptureFragment extends Fragment {

    private static CaptureFragment sResumed;
    private static boolean sPending;
    private static String sPendingText;
    private static boolean sPropertyUsed;

    private CodeUtils.AnalyzeCallback analyzeCallback;

    /** Gives the capture a scanned text (null: a frame with nothing readable). */
    public static void scan(String text) {
        CaptureFragment fragment = sResumed;
        if (fragment != null && fragment.analyzeCallback != null) {
            fragment.deliver(text);
        } else {
            sPending = true;
            sPendingText = text;
        }
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args != null ? args.getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        return new ViewfinderView(requireContext(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        sResumed = this;
        if (!sPending && !sPropertyUsed) {
            String property = System.getProperty("zxing.scan");
            if (property != null) {
                sPropertyUsed = true;
                sPending = true;
                sPendingText = property;
            }
        }
        if (sPending && analyzeCallback != null) {
            final String text = sPendingText;
            sPending = false;
            sPendingText = null;
            requireView().post(new Runnable() {
                @Override
                public void run() {
                    if (isResumed()) {
                        deliver(text);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        if (sResumed == this) {
            sResumed = null;
        }
        super.onPause();
    }

    private void deliver(String text) {
        if (text == null || text.isEmpty()) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        Bitmap frame = CodeUtils.createImage(text, 400, 400, null);
        analyzeCallback.onAnalyzeSuccess(frame, text);
    }
}
