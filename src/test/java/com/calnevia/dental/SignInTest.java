package com.calnevia.dental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.calnevia.dental.Activites.Change_Pass;
import com.calnevia.dental.Activites.LoginActivity;
import com.calnevia.dental.Activites.Registration;
import com.calnevia.dental.Session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    @Test
    public void signedOutMainOpensLoginWhoseRegisterOpensRegistration() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        screen.findViewById(R.id.register).performClick();
        assertEquals(Registration.class.getName(), started(screen));
    }

    @Test
    public void knownUserSignsInAndOpensMain() {
        LoginActivity screen = signIn("9000000004", "smile04");
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Main.class.getName(), started(screen));
        HashMap<String, String> user = session.getUserDetails();
        assertEquals("4", user.get("id"));
        assertEquals("20-08-1988", user.get("birthdate"));
        assertEquals("9000000004", user.get("contact"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndSignsNobodyIn() {
        LoginActivity screen = signIn("9000000004", "wrong");
        Await.dialog("Wrong contact or password");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(session.getUserDetails().get("id"));
    }

    @Test
    public void emptyFieldSendsNothing() throws InterruptedException {
        LoginActivity screen = signIn("9000000004", "");
        for (int i = 0; i < 20; i++) {
            Await.idle();
            Thread.sleep(50);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void differentPasswordsDoNotMatch() {
        Change_Pass screen = changePassword("9000000005", "first1", "second2");
        assertEquals("Password Does Not Match", Await.dialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void mainChangesThePasswordOfTheSignedInUser() {
        session.createLoginSession("5", "9000000005", "05-05-1985");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.change_password).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals("9000000005", change.getStringExtra("contact"));

        Change_Pass screen = changePassword(change.getStringExtra("contact"), "fresh55", "fresh55");
        Await.dialog("Password changed");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.idle();
        assertEquals(LoginActivity.class.getName(), started(screen));

        signIn("9000000005", "smile05");
        Await.dialog("Wrong contact or password");
        LoginActivity again = signIn("9000000005", "fresh55");
        Await.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(Main.class.getName(), started(again));
    }

    @Test
    public void anUnreadableReplyIsReportedAndKeepsTheForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Change_Pass.class).putExtra("contact", "9000000003");
        Change_Pass screen = Robolectric.buildActivity(Change_Pass.class, intent).setup().get();
        Field url = Change_Pass.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(screen, "http://app-backend.example/assets/images/doctor/doctor.png");
        ((EditText) screen.findViewById(R.id.npass)).setText("fresh33");
        ((EditText) screen.findViewById(R.id.cpass)).setText("fresh33");
        screen.findViewById(R.id.change_pass).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    static LoginActivity signIn(String contact, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.contact)).setText(contact);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        return screen;
    }

    static Change_Pass changePassword(String contact, String password, String confirm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Change_Pass.class).putExtra("contact", contact);
        Change_Pass screen = Robolectric.buildActivity(Change_Pass.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.npass)).setText(password);
        ((EditText) screen.findViewById(R.id.cpass)).setText(confirm);
        screen.findViewById(R.id.change_pass).performClick();
        return screen;
    }

    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
