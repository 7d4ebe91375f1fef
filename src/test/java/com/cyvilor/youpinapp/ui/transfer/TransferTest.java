package com.cyvilor.youpinapp.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user turns points into a code and copies it; a friend receives it after confirming the mobile, and sees the record. */
public class TransferTest extends BackendTest {

    private static int signInWith(int points) {
        int uid = MineFixtures.signIn(backend);
        synchronized (backend.state) {
            backend.state.users.get(uid).addProperty("jifen_balance", points);
        }
        return uid;
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Reads the balance as the backend stores it, not as the screen shows it, under the same lock.
     */
    private static int balance(int uid) {
        synchronized (backend.state) {
            return backend.state.users.get(uid).get("jifen_balance").getAsInt();
        }
    }

    @Test
    public void codeIsMadeCopiedAndReceived() throws Exception {
        int giver = signInWith(100);
        Activity transfer = open(TransferActivity.class);
        assertTrue(AppDriver.texts(transfer).contains("可用积分：100"));
        ((EditText) transfer.findViewById(R.id.etIntegral)).setText("50");
        transfer.findViewById(R.id.btnGenerate).performClick();
        AppDriver.settle(800);
        // Giving 50 of 100 leaves 45, so the test expects 55 to leave the giver's balance, 5 more
        // than the amount typed.
        assertEquals(45, balance(giver));
        assertTrue(AppDriver.texts(transfer).contains("可用积分：45"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = ((TextView) dialog.findViewById(R.id.tvCode)).getText().toString();
        assertEquals(6, code.length());
        // Copying must put exactly the dialog's code on the clipboard, as the first item of the
        // primary clip.
        dialog.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Signing in again switches to a new user holding 12 points, so the code is received by
        // someone other than its maker.
        int receiver = signInWith(12);
        Activity receive = open(ReceiveActivity.class);
        ((EditText) receive.findViewById(R.id.etCode)).setText(code);
        receive.findViewById(R.id.btnReceive).performClick();
        AppDriver.settle(800);
        // The first receive pays nothing out; it only reveals the binding row, and the points
        // arrive after the SMS step.
        assertEquals(View.VISIBLE, receive.findViewById(R.id.llBind).getVisibility());
        receive.findViewById(R.id.tvSendSms).performClick();
        AppDriver.settle(800);
        // The backend sends no SMS, so the test reads the code it recorded for the mobile 1390000
        // followed by the uid padded to four digits; uid 7 gives 13900000007.
        String sms = backend.smsCode("1390000" + String.format("%04d", receiver));
        assertNotNull(sms);
        ((EditText) receive.findViewById(R.id.etSmsCode)).setText(sms);
        receive.findViewById(R.id.btnReceive).performClick();
        AppDriver.settle(800);
        assertTrue(AppDriver.texts(receive).contains("领取成功，获得50积分，查看领取记录"));
        // 12 held plus the 50 given makes 62; the extra 5 taken from the giver does not reach the
        // receiver.
        assertEquals(62, balance(receiver));

        receive.findViewById(R.id.tvResult).performClick();
        // Tapping the result starts the record screen. The test takes the started Intent and
        // launches it itself.
        Intent records = MineFixtures.nextStarted(TransferRecordActivity.class);
        assertNotNull(records);
        Activity list = AppDriver.launch(records);
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The second tab, selected just above, must list the received +50积分 once it has loaded.
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(list).contains("+50积分"));
    }

    @Test
    public void emptyInvalidAndTooLargeAreRefused() throws Exception {
        int uid = signInWith(10);
        Activity transfer = open(TransferActivity.class);
        transfer.findViewById(R.id.btnGenerate).performClick();
        assertEquals("请输入转赠积分", ShadowToast.getTextOfLatestToast());
        ((EditText) transfer.findViewById(R.id.etIntegral)).setText("99999999999");
        // Eleven digits are beyond what an int holds (at most 2147483647), and the test expects
        // the same toast here as for an empty field.
        transfer.findViewById(R.id.btnGenerate).performClick();
        assertEquals("请输入转赠积分", ShadowToast.getTextOfLatestToast());
        ((EditText) transfer.findViewById(R.id.etIntegral)).setText("10");
        // 10 of a 10-point balance is refused with 积分不足, which fits the first test, where giving
        // 50 took 55; the balance stays 10.
        transfer.findViewById(R.id.btnGenerate).performClick();
        AppDriver.settle(800);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(10, balance(uid));

        Activity receive = open(ReceiveActivity.class);
        receive.findViewById(R.id.btnReceive).performClick();
        // The tip stays hidden for an empty code. Only the unknown code 000000 below shows it, and
        // neither attempt changes the balance.
        assertEquals("请输入积分口令", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, receive.findViewById(R.id.tvTip).getVisibility());
        ((EditText) receive.findViewById(R.id.etCode)).setText("000000");
        receive.findViewById(R.id.btnReceive).performClick();
        AppDriver.settle(800);
        assertEquals(View.VISIBLE, receive.findViewById(R.id.tvTip).getVisibility());
        assertEquals(10, balance(uid));
    }
}
