/*
 * Checks the member code screen opened from the 我的 tab: its code image and its records of counter
 * payments seeded in the backend. It also checks that a refused code request leaves no loading
 * dialog behind. There the intent is captured first and the server sessions are cleared before the
 * code screen launches.
 */
package com.cyvilor.youpinapp.ui.mine.membercode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.mylhyl.circledialog.BaseCircleDialog;

import org.junit.Test;

import java.util.List;

import backend.ScanCalls;

/** The member code from the 我的 tab shows its code; its records list what was paid at counters. */
public class MemberCodeTest extends BackendTest {

    @Test
    public void memberCodeAndRecords() throws Exception {
        int uid = MineFixtures.signIn(backend);
        // Records a counter payment of 36 for the user; the records screen must show it as -￥36
        // under the shop's name.
        ScanCalls.paidAtCounter(backend, uid, "1001", 36);

        Activity main = MineFixtures.mainTab(3);
        main.findViewById(R.id.ivMemberCode).performClick();
        Intent open = MineFixtures.nextStarted(MineMemberCodeActivity.class);
        assertNotNull(open);
        Activity code = AppDriver.launch(open);
        AppDriver.settle(1500);
        // The cast requires the code to be set as a bitmap drawable that holds a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.ivScanCode)).getDrawable()).getBitmap());

        code.findViewById(R.id.tvTitleRight).performClick();
        Activity records = AppDriver.launch(MineFixtures.nextStarted(MineMemberCodeRecordActivity.class));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(records);
        assertTrue(texts.toString(), texts.contains("蜀香小馆 收银台付款") && texts.contains("-￥36"));
    }

    @Test
    public void aFailedCodeRequestClosesItsLoadingDialog() throws Exception {
        MineFixtures.signIn(backend);
        MineFixtures.mainTab(3).findViewById(R.id.ivMemberCode).performClick();
        // The intent is taken while the session is still valid, so the tab's own requests succeed
        // and only the code screen's request is refused.
        Intent open = MineFixtures.nextStarted(MineMemberCodeActivity.class);
        // The session has ended on the server, so the code request is refused.
        synchronized (backend.state) {
            // Clearing every token under the lock ends all sessions at once, whatever token the
            // app holds.
            backend.state.tokens.clear();
        }
        FragmentActivity code = (FragmentActivity) AppDriver.launch(open);
        AppDriver.settle(1500);
        // After the failure no circle dialog fragment, loading or otherwise, may stay on the
        // screen.
        for (Fragment f : code.getSupportFragmentManager().getFragments()) {
            assertFalse(f.getClass().getName(), f instanceof BaseCircleDialog);
        }
    }
}
