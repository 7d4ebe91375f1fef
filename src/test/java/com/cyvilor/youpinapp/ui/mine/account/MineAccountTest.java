/*
 * Drives the account screen against the test backend and reads the backend's user rows to check
 * what was saved. Screens are opened from the mine tab through account(). Results that Android
 * would deliver between activities are handed over by hand, so a later avatar or nickname change
 * can be checked for not undoing the earlier one. The last test signs out through the confirm
 * dialog and then checks the nickname screen's input rule on its own.
 */
package com.cyvilor.youpinapp.ui.mine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.ui.login.SmsLoginTest;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The account screen shows the profile, changes the nickname and the avatar, and signs out. */
public class MineAccountTest extends BackendTest {

    /** The account screen, opened from the mine tab as a user opens it. */
    private static FragmentActivity account() throws Exception {
        // Clicking the account row on tab 3 produces the intent the real entry point builds. That
        // intent is then launched through AppDriver.
        MineFixtures.mainTab(3).findViewById(R.id.viewAccount).performClick();
        return (FragmentActivity) AppDriver.launch(MineFixtures.nextStarted(MineAccountActivity.class));
    }

    /** The gallery (PictureSelector) answers the account screen with a picked photo. */
    private static void pickPhoto(FragmentActivity screen) throws Exception {
        ((MineAccountActivity) screen).onActivityResult(258, Activity.RESULT_OK, MineFixtures.pickedPhoto());
        // Gives the photo upload and the following profile update time to finish before callers
        // read the backend.
        AppDriver.settle(1500);
    }

    @Test
    public void accountShowsProfileAndChangesNickname() throws Exception {
        int uid = MineFixtures.signIn(backend);
        FragmentActivity screen = account();
        List<String> texts = AppDriver.texts(screen);
        // A new signed-in user shows the nickname formed from 用户 and the uid, so uid 7 shows 用户7.
        // The mobile shown must be the one stored in that user's row.
        assertTrue(texts.toString(), texts.contains("用户" + uid));
        assertTrue(texts.toString(), texts.contains(backend.state.users.get(uid).get("mobile").getAsString()));

        AppDriver.tap(screen.getWindow().getDecorView(), "昵称");
        Intent toNickname = MineFixtures.nextStarted(MineAccountNickNameActivity.class);
        Activity nickname = AppDriver.launch(toNickname);
        ((EditText) nickname.findViewById(R.id.etText)).setText("  小明  ");
        nickname.findViewById(R.id.tvSave).performClick();
        AppDriver.settle(1000);

        // The padded input reaches the backend trimmed, and the trimmed value is also returned to
        // the caller in the nickname extra.
        assertEquals("小明", backend.state.users.get(uid).get("nickname").getAsString());
        assertTrue(nickname.isFinishing());
        // This result is what the account screen receives two lines down.
        assertEquals("小明", shadowOf(nickname).getResultIntent().getStringExtra("nickname"));

        // Changing the avatar next keeps the new nickname.
        shadowOf(screen).receiveResult(toNickname, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        // The nickname result is delivered first so the avatar update starts from the new
        // nickname; the next assertion shows the update did not send back the old one.
        pickPhoto(screen);
        // The avatar change must leave the nickname stored just before untouched.
        assertEquals("小明", backend.state.users.get(uid).get("nickname").getAsString());
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        // A new user, as the stand-in makes one at the first SMS sign-in.
        UserRepository.getInstance().setToken("");
        // With the token cleared, an SMS login with this number signs in a user created at that
        // first login instead of the seeded one.
        Activity code = SmsLoginTest.requestCode(AppDriver.launch(SmsLoginTest.screen(SmsLoginTest.LOGIN)), "13812346767");
        ((EditText) code.findViewById(R.id.verificationCodeInput)).setText(backend.smsCode("13812346767"));
        AppDriver.settle(2000);
        // The uid is found through the backend's token table, keyed by the token the app stored
        // after the login.
        int uid = backend.state.tokens.get(UserRepository.getInstance().getToken());
        // Granting permissions before the account screen opens lets the avatar row show its choice
        // dialog, which is checked below.
        AppDriver.grantPermissions();
        FragmentActivity screen = account();
        // The avatar row offers the gallery and the camera.
        ((ViewGroup) screen.findViewById(R.id.llAccountRoot)).getChildAt(0).performClick();
        AppDriver.settle(300);
        // The choice dialog must be added before the picked photo is delivered.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("circleDialog"));
        pickPhoto(screen);

        // The stored avatar must name an uploaded file. The part after the last slash, e.g.
        // upload_3.jpg from .../img/upload_3.jpg, has to be a key of the backend's images table.
        String avatar = backend.state.users.get(uid).get("avatar").getAsString();
        assertTrue(avatar, avatar.contains("img/upload_"));
        assertNotNull(backend.state.images.get(avatar.substring(avatar.lastIndexOf('/') + 1)));

        // Changing the nickname next keeps the new avatar.
        AppDriver.tap(screen.getWindow().getDecorView(), "昵称");
        Activity nickname = AppDriver.launch(MineFixtures.nextStarted(MineAccountNickNameActivity.class));
        ((EditText) nickname.findViewById(R.id.etText)).setText("小周");
        nickname.findViewById(R.id.tvSave).performClick();
        AppDriver.settle(1000);
        assertEquals("小周", backend.state.users.get(uid).get("nickname").getAsString());
        // Saving a nickname must send the avatar unchanged, the mirror of the first test.
        assertEquals(avatar, backend.state.users.get(uid).get("avatar").getAsString());
    }

    @Test
    public void signOutClearsTokenAndEmptyNicknameCannotBeSaved() throws Exception {
        MineFixtures.signIn(backend);
        FragmentActivity screen = account();
        screen.findViewById(R.id.tvExit).performClick();
        AppDriver.settle(300);
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("circleDialog");
        AppDriver.tap(confirm.getDialog().getWindow().getDecorView(), "退出");
        // Sign-out leaves the token as an empty string, which is what this comparison needs.
        assertEquals("", UserRepository.getInstance().getToken());
        assertTrue(screen.isFinishing());

        // The nickname screen is opened directly, after sign-out, because only its local input
        // check is tested here.
        Activity nickname = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MineAccountNickNameActivity.class));
        ((EditText) nickname.findViewById(R.id.etText)).setText("   ");
        // Input of spaces only counts as empty, so save stays disabled.
        assertFalse(nickname.findViewById(R.id.tvSave).isEnabled());
    }
}
