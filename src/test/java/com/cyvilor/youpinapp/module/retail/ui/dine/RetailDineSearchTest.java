package com.cyvilor.youpinapp.module.retail.ui.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** On the dine-in store page: the header's search finds goods, "+" fills the dine-in cart, a tap shows the good, back returns. */
@Config(qualifiers = "w400dp-h1600dp")
public class RetailDineSearchTest extends BackendTest {

    @Test
    public void searchFindsGoodsAndPlusPutsTheMinimumIntoTheDineInCart() throws Exception {
        int uid = RetailDineOrderingTest.signIn();
        RetailDinePlaceOrderActivity activity = (RetailDinePlaceOrderActivity) RetailDineOrderingTest.openStore("5");
        activity.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle(800);

        EditText keyword = activity.findViewById(R.id.etInputSearchKeyword);
        keyword.setText("香");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(activity);
        assertTrue(texts.toString(), texts.contains("香蕉") && !texts.contains("苹果"));

        // 香蕉 sells from 2: "+" on the found good puts 2 into the dine-in cart.
        RetailDineOrderingTest.goodRow(activity, "香蕉").findViewById(R.id.tv_add).performClick();
        AppDriver.settle(800);
        assertEquals(2.0, RetailDineOrderingTest.cartCount(uid, "5002"), 0.001);

        // Tapping a found good shows it in the good dialog.
        RetailDineOrderingTest.goodRow(activity, "香蕉").performClick();
        AppDriver.settle(500);
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.flPlaceOrderContainer)
                .getChildFragmentManager().findFragmentById(R.id.flSearchContainer);
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("RetailDinePlaceOrderGoodDialogFragment");
        assertEquals("香蕉", ((TextView) dialog.getDialog().findViewById(R.id.tvGoodName)).getText().toString());
        dialog.dismiss();
        AppDriver.settle(300);

        // A keyword no good holds finds nothing; back closes the search over the store page.
        keyword.setText("西瓜");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1000);
        texts = AppDriver.texts(activity);
        assertTrue(texts.toString(), texts.contains("暂无数据") && !texts.contains("香蕉"));
        activity.onBackPressed();
        AppDriver.settle(800);
        texts = AppDriver.texts(activity);
        assertTrue(texts.toString(), texts.contains("鲜果生鲜(总府路店)") && texts.contains("苹果"));
    }
}
