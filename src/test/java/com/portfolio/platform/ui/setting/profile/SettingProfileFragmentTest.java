/*
 * Robolectric tests of the profile settings screen, built on helpers inherited from
 * OnboardingTestSupport (signUp, launcher, next, click, waitFor, server, serverUser). Each test
 * first stores a user, either by signing up against the fake server or by writing JSON straight
 * into MFUser's preferences. It then opens SettingProfileActivity through its start method and
 * reads the fragment's views. Dialogs are found by tag in the fragment's child fragment manager,
 * and edits are checked against the user record the fake server holds. The tests cover metric and
 * imperial display, the height dialog, error dialogs by status code, picture picking, password
 * change and account deletion.
 */
package com.portfolio.platform.ui.setting.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dkny.connected.R;
import com.google.gson.Gson;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.activity.FitnessOnboarding2Activity;
import com.portfolio.platform.activity.OnboardingTestSupport;
import com.portfolio.platform.activity.setting.SettingChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SettingProfileFragmentTest extends OnboardingTestSupport {
    /** A 30 x 20 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAB4AAAAUCAIAAAAVyRqTAAAAH0lEQVR4nGMQaFCgEWIYNXrU6FGjR40eNXrU6KFoNACGgpyQgaNuIAAAAABJRU5ErkJggg==");

    /**
     * Starts from the inherited launcher, takes the SettingProfileActivity it started, and idles
     * the main looper so work posted while the screen opens has run before the test reads views.
     */
    private SettingProfileActivity open(boolean isFromSetting) {
        SettingProfileActivity.start(launcher, isFromSetting);
        SettingProfileActivity activity = next(launcher, SettingProfileActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes the user JSON directly into MFUser's preferences, so no server account is created.
     * commit() writes synchronously, so the next read of the current user sees it.
     */
    private static void keepUser(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences(MFUser.PREFERENCES, 0).edit()
                .putString(MFUser.KEY_CURRENT_USER, json).commit();
    }

    private static String message(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns null while no drawable is set. Otherwise it expects a BitmapDrawable, so that its
     * width can be compared.
     */
    private static Bitmap picture(SettingProfileFragment fragment) {
        return fragment.profilePicIv.getDrawable() == null ? null : ((BitmapDrawable) fragment.profilePicIv.getDrawable()).getBitmap();
    }

    /**
     * Returns null once the dialog with that tag has been dismissed and removed.
     */
    private static DialogFragment dialog(SettingProfileFragment fragment, String tag) {
        return (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static NumberPicker picker(DialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    /**
     * Reads one field of the user record stored on the fake server, as a string.
     */
    private String serverField(String name) {
        return serverUser().get(name).getAsString();
    }

    @Test
    public void resumeShowsTheUserInTheirUnits() {
        signUp("{firstName:'Ann',lastName:'Lee',birthday:'1990-05-01',gender:'FEMALE',unit:'METRIC',heightInCentimeters:180,weightInGrams:70000}");
        SettingProfileFragment fragment = open(true).fragment;
        assertEquals("My profile", text(fragment.mTitleTv));
        assertEquals(R.drawable.ic_back_actionbar, shadowOf(fragment.mLeftBtn.getDrawable()).getCreatedFromResId());
        assertEquals("Ann", text(fragment.mFirstNameEt));
        assertEquals("Lee", text(fragment.mLastNameEt));
        assertEquals("ann@example.com", text(fragment.mEmailTv));
        assertEquals("1990-05-01", text(fragment.mBirthdayTv));
        assertTrue(fragment.mFemaleBtn.isSelected());
        assertFalse(fragment.mMaleBtn.isSelected() || fragment.mOtherBtn.isSelected());
        assertEquals("180 cm", text(fragment.mHeightTv));
        assertEquals("70 kg", text(fragment.mWeightTv));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_change_password).getVisibility());
        assertEquals(80, picture(fragment).getWidth());
    }

    @Test
    public void aSocialAccountInImperialUnitsWithAPictureUrl() throws Exception {
        File file = File.createTempFile("picture", ".png");
        Files.write(file.toPath(), PNG);
        keepUser("{userId:'u1',authType:'GOOGLE',unit:'IMPERIAL',heightInCentimeters:180,weightInGrams:70000,profilePicture:'"
                + file.toURI() + "'}");
        SettingProfileFragment fragment = open(false).fragment;
        assertEquals(R.drawable.ic_close_actionbar, shadowOf(fragment.mLeftBtn.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rl_change_password).getVisibility());
        assertEquals(View.GONE, fragment.mEmailRl.getVisibility());
        assertEquals("5' 11\"", text(fragment.mHeightTv));
        assertEquals("154 lbs", text(fragment.mWeightTv));
        assertFalse(fragment.mMaleBtn.isSelected() || fragment.mFemaleBtn.isSelected() || fragment.mOtherBtn.isSelected());
        waitFor(() -> picture(fragment) != null);
        assertEquals(30, picture(fragment).getWidth());
    }

    @Test
    public void editsAreSentAndTheWeightStepRefreshesTheWeight() {
        signUp("{firstName:'Ann',gender:'FEMALE',unit:'METRIC',heightInCentimeters:180,weightInGrams:70000}");
        SettingProfileActivity activity = open(true);
        SettingProfileFragment fragment = activity.fragment;
        fragment.mFirstNameEt.requestFocus();
        fragment.mFirstNameEt.setText("Anna");
        fragment.mLastNameEt.requestFocus();
        waitFor(() -> "Anna".equals(serverField("firstName")));

        click(fragment.mMaleBtn);
        waitFor(fragment.mMaleBtn::isSelected);
        assertEquals("MALE", serverField("gender"));

        click(fragment.getView().findViewById(R.id.rl_height));
        DialogFragment dialog = dialog(fragment, "PROFILE_SETTING_HEIGHT");
        // The metric dialog's first picker starts at the stored 180. Confirming 175 with the right
        // button updates both the label and the server.
        assertEquals(180, picker(dialog, R.id.number_picker_one).getValue());
        picker(dialog, R.id.number_picker_one).setValue(175);
        click(dialog.getView().findViewById(R.id.right_button));
        waitFor(() -> "175 cm".equals(text(fragment.mHeightTv)));
        assertEquals(175, serverUser().get("heightInCentimeters").getAsInt());

        click(fragment.getView().findViewById(R.id.rl_weight));
        // The weight row starts FitnessOnboarding2Activity for result with request code 1002,
        // instead of opening a dialog.
        ShadowActivity.IntentForResult weightStep = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1002, weightStep.requestCode);
        assertEquals(FitnessOnboarding2Activity.class.getName(), weightStep.intent.getComponent().getClassName());
        // The weight step's own work is simulated by storing 80000 g before the OK result arrives,
        // so the 80 kg shown must come from re-reading the stored user.
        MFUser user = MFProfile.getInstance().getCurrentUser();
        user.setWeightInGrams(80000);
        keepUser(new Gson().toJson(user));
        shadowOf(activity).receiveResult(weightStep.intent, Activity.RESULT_OK, null);
        assertEquals("80 kg", text(fragment.mWeightTv));
    }

    @Test
    public void theImperialDialogSavesCentimetersAndFailuresShowTheirDialog() {
        signUp("{gender:'FEMALE',unit:'IMPERIAL',heightInCentimeters:180}");
        SettingProfileFragment fragment = open(true).fragment;
        click(fragment.getView().findViewById(R.id.rl_height));
        DialogFragment dialog = dialog(fragment, "PROFILE_SETTING_HEIGHT");
        assertFalse(dialog.isCancelable());
        assertEquals(5, picker(dialog, R.id.number_picker_one).getValue());
        assertEquals(11, picker(dialog, R.id.number_picker_two).getValue());
        picker(dialog, R.id.number_picker_one).setValue(6);
        picker(dialog, R.id.number_picker_two).setValue(0);
        click(dialog.getView().findViewById(R.id.right_button));
        waitFor(() -> "6' 0\"".equals(text(fragment.mHeightTv)));
        assertEquals(183, serverUser().get("heightInCentimeters").getAsInt());

        // With the server stopped, the gender change fails. An error dialog with the network
        // message appears, and Male does not stay selected.
        server.stop();
        click(fragment.mMaleBtn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(message(R.string.error_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(fragment.mMaleBtn.isSelected());
        ShadowAlertDialog.reset();
        // Calling showErrorDialog directly maps status codes: 404 shows no dialog, 503 shows the
        // server message, and 500 falls to the general message.
        fragment.showErrorDialog(404);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        fragment.showErrorDialog(503);
        assertEquals(message(R.string.error_server), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        fragment.showErrorDialog(500);
        assertEquals(message(R.string.error_general), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.reset();
        // the name is sent as the screen closes; its failure shows nothing
        fragment.mFirstNameEt.requestFocus();
        fragment.mFirstNameEt.setText("Bo");
        // commitNow removes the fragment synchronously. After that, the test allows one real
        // second for the name request, which fails against the stopped server, and checks that no
        // dialog appeared.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        long closed = System.nanoTime();
        waitFor(() -> System.nanoTime() - closed > 1_000_000_000L);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pictureChangePasswordAndAccountDeletion() {
        signUp("{gender:'FEMALE',unit:'METRIC'}");
        SettingProfileActivity activity = open(true);
        SettingProfileFragment fragment = activity.fragment;
        click(fragment.getView().findViewById(R.id.rl_profile_pic));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // When a fragment starts an activity for result, the support FragmentActivity puts the
        // fragment's index in the upper 16 bits, so only the lower 16 bits carry the fragment's
        // own code.
        assertEquals(2345, picker.requestCode & 0xffff);
        Uri uri = Uri.parse("content://media/picked.png");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PNG));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(96, picture(fragment).getWidth());

        click(fragment.getView().findViewById(R.id.rl_change_password));
        SettingChangePasswordActivity password = next(activity, SettingChangePasswordActivity.class);
        password.etCurrentPassword.setText("wrong");
        password.etNewPassword.setText("secret2");
        click(password.findViewById(R.id.btn_save));
        waitFor(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong current password yields a toast and keeps the screen open. secret1 is the
        // password the test expects the signed-up account to have, and it lets the change through.
        password.etCurrentPassword.setText("secret1");
        click(password.findViewById(R.id.btn_save));
        waitFor(password::isFinishing);
        // The fake server holds one password entry, and after the change it holds the new
        // password.
        assertEquals("secret2", server.passwords.values().iterator().next());

        click(fragment.getView().findViewById(R.id.tv_delete_account));
        // The delete dialog cannot be cancelled. "Not now" removes it, and "Yes" deletes the
        // server user, clears the current user and finishes the screen.
        assertFalse(dialog(fragment, "ACCOUNT_DELETE").isCancelable());
        click(dialog(fragment, "ACCOUNT_DELETE").getView().findViewById(R.id.btn_not_now));
        assertNull(dialog(fragment, "ACCOUNT_DELETE"));
        click(fragment.getView().findViewById(R.id.tv_delete_account));
        fragment.mFirstNameEt.requestFocus();
        click(dialog(fragment, "ACCOUNT_DELETE").getView().findViewById(R.id.btn_yes));
        waitFor(activity::isFinishing);
        assertTrue(server.users.isEmpty());
        assertNull(MFProfile.getInstance().getCurrentUser());
        fragment.mLastNameEt.requestFocus();
        // After deletion, the next started intent is a launcher-category intent with
        // FLAG_ACTIVITY_CLEAR_TASK, so the old task's activities are cleared.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(login.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
