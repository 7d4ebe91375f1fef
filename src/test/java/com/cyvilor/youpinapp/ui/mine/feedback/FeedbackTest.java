/*
 * Checks the feedback screen's submit rule, what the backend keeps, and the limit on attached
 * pictures. The first test types spaces, then real text after choosing a type, and reads the kept
 * row. The second adds photos through the add tile three times and counts the adapter's items.
 */
package com.cyvilor.youpinapp.ui.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Feedback is sent only with some text; it is kept with its type and the screen closes. */
public class FeedbackTest extends BackendTest {

    @Test
    public void feedbackNeedsTextThenIsSent() throws Exception {
        int uid = MineFixtures.signIn(backend);
        Activity a = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        EditText content = a.findViewById(R.id.etContent);
        // Spaces alone leave submit disabled, so the text is checked after trimming.
        content.setText("   ");
        assertFalse(a.findViewById(R.id.tvSubmit).isEnabled());

        // Choosing this type before sending is what makes the kept type 2 below.
        a.findViewById(R.id.rbProblem).performClick();
        content.setText("下单后地址不能改");
        assertTrue(a.findViewById(R.id.tvSubmit).isEnabled());
        a.findViewById(R.id.tvSubmit).performClick();
        AppDriver.settle(1000);

        List<JsonObject> kept = backend.state.ofUser("feedback", uid);
        assertEquals(1, kept.size());
        assertEquals("下单后地址不能改", kept.get(0).get("content").getAsString());
        assertEquals(2, kept.get(0).get("type").getAsInt());
        // Success is reported by a toast and the screen closes.
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void threePicturesAtMost() throws Exception {
        MineFixtures.signIn(backend);
        FeedbackActivity a = (FeedbackActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        RecyclerView images = a.findViewById(R.id.rvImages);
        for (int i = 0; i < 3; i++) {
            // The add tile, then a photo from the gallery.
            images.getChildAt(images.getChildCount() - 1).findViewById(R.id.ivLogo).performClick();
            // The activity result is delivered by hand with a picked photo, as the gallery would
            // answer.
            a.onActivityResult(258, Activity.RESULT_OK, MineFixtures.pickedPhoto());
            AppDriver.settle(1500);
        }
        // Three photos give exactly three items, so no add tile is left as a fourth; three is the
        // cap.
        assertEquals(3, images.getAdapter().getItemCount());
    }
}
