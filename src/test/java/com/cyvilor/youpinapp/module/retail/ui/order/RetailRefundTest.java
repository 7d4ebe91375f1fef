package com.cyvilor.youpinapp.module.retail.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.common.dialog.RefundDialog;
import com.cyvilor.youpinapp.module.retail.ui.order.refund.RetailRefundActivity;
import com.cyvilor.youpinapp.module.retail.ui.order.refund.RetailRefundDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Asking for a refund of a retail order from its detail, and following its progress. */
public class RetailRefundTest extends BackendTest {

    /** Launches the next started activity, which must be of this class. */
    private static Activity next(Class<?> type) throws Exception {
        // Started intents of other classes are skipped and dropped on the way; when the queue runs
        // out the result is null, and the assertion below fails with the wanted class's name.
        Intent intent = AppDriver.nextStarted();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) intent = AppDriver.nextStarted();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        Activity activity = AppDriver.launch(intent);
        AppDriver.settle(1000);
        return activity;
    }

    /** Picks a reason in the refund reason dialog. */
    private static void chooseReason(Activity screen, String reason) {
        screen.findViewById(R.id.tvSelectReason).performClick();
        AppDriver.settle(500);
        // The dialog is looked up by the tag it was shown under, its class name, and the screen
        // must be an AppCompatActivity to reach its support fragment manager.
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(RefundDialog.class.getName());
        RecyclerView list = dialog.requireView().findViewById(R.id.recyclerView);
        // Only rows the RecyclerView has laid out are its children, so the wanted reason must be
        // among them; every row that contains the text is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.findText(row, reason) != null) row.performClick();
        }
        AppDriver.settle(800);
    }

    @Test
    public void refundOfAnAcceptedOrderIsAskedAndFollowed() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        // Status 5, paid, two tissues at 3.00 each: the fixture sets the amount to 3.0 × 2 + 5
        // delivery = 11.00.
        JsonObject order = RetailOrderFixtures.order(backend, uid, 5, true, 2);
        Activity detail = RetailOrderDetailTest.detail(order);
        detail.findViewById(R.id.btnRefund).performClick();
        Activity screen = next(RetailRefundActivity.class);

        // Submitting before a reason is picked must stop with this toast.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        chooseReason(screen, "商家缺货");
        ((EditText) screen.findViewById(R.id.editContent)).setText("等太久了");
        screen.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1500);

        assertEquals(1, order.get("refund_status").getAsInt());
        synchronized (backend.state) {
            JsonObject refund = backend.state.ofUser("refunds", uid).get(0);
            assertEquals("商家缺货", refund.get("reason").getAsString());
            // The refund asks for the whole paid amount, 11.00 as worked out above.
            assertEquals("11.00", refund.get("refund_price").getAsString());
        }
        // After submitting, the app moves on to the progress screen, which shows the pending text
        // and the same amount with the ¥ sign.
        Activity progress = next(RetailRefundDetailActivity.class);
        List<String> texts = AppDriver.texts(progress);
        assertTrue(texts.toString(), texts.contains("退款申请已提交，等待商家处理"));
        assertTrue(texts.toString(), texts.contains("¥11.00"));
    }

    @Test
    public void onlyAnAcceptedPaidOrderOffersARefund() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        // An unpaid order in status 1 shows no refund button.
        Activity unpaid = RetailOrderDetailTest.detail(RetailOrderFixtures.order(backend, uid, 1, false, 1));
        assertFalse(unpaid.findViewById(R.id.btnRefund).isShown());
        // A paid order in status 2 still shows no refund button, but it can be cancelled instead.
        Activity waiting = RetailOrderDetailTest.detail(RetailOrderFixtures.order(backend, uid, 2, true, 1));
        assertFalse(waiting.findViewById(R.id.btnRefund).isShown());
        assertTrue(waiting.findViewById(R.id.btnCancel).isShown());
    }
}
