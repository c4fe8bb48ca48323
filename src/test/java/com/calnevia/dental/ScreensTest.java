package com.calnevia.dental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevia.dental.Activites.Contact_Us;
import com.calnevia.dental.Activites.Doctor_Details;
import com.calnevia.dental.Activites.FailPage;
import com.calnevia.dental.Activites.Registration;
import com.calnevia.dental.Activites.ask_anything;
import com.calnevia.dental.Activites.blog_detail;
import com.calnevia.dental.Activites.gallery_detail;
import com.calnevia.dental.Session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        new SessionManager(app).createLoginSession("2", "9000000002", "01-01-1995");
    }

    @Test
    public void mainOpensEachScreenWithItsFragment() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Object[][] screens = {
                {R.id.contact_us, Contact_Us.class, "Contact Us"},
                {R.id.gallery, gallery_detail.class, "Gallery"},
                {R.id.ask_anything, ask_anything.class, "Ask Anything"},
        };
        for (Object[] screen : screens) {
            main.findViewById((Integer) screen[0]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), opened.getComponent().getClassName());
            assertEquals(screen[2], heading(Robolectric.buildActivity(
                    ((Class<?>) screen[1]).asSubclass(AppCompatActivity.class), opened).setup().get()));
        }
        assertEquals("Registration", heading(Robolectric.buildActivity(Registration.class).setup().get()));
    }

    @Test
    public void backLeavesContactUsAndRegistration() {
        Activity contact = Robolectric.buildActivity(Contact_Us.class).setup().get();
        Activity registration = Robolectric.buildActivity(Registration.class).setup().get();
        contact.onBackPressed();
        registration.onBackPressed();
        assertTrue(contact.isFinishing());
        assertTrue(registration.isFinishing());
    }

    @Test
    public void failPageShowsTheTransactionAndGoesBackToMain() {
        Intent intent = new Intent(app, FailPage.class).putExtra("ORDERID", "ORDER42").putExtra("TXNAMOUNT", "200");
        FailPage page = Robolectric.buildActivity(FailPage.class, intent).setup().get();
        assertEquals("Transaction Id : ORDER42", text(page, R.id.id));
        assertEquals("Transaction Amount : 200", text(page, R.id.amt));
        Typeface font = ((TextView) page.findViewById(R.id.tv)).getTypeface();
        assertNotNull(font);
        assertTrue(font != Typeface.DEFAULT);
        page.findViewById(R.id.btn_back).performClick();
        assertEquals(Main.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void doctorDetailsShowsTheStoredDoctorAndItsImage() {
        app.getSharedPreferences("doctor", Context.MODE_PRIVATE).edit()
                .putString("name", "Dr. Mehta").putString("specializes", "Implants")
                .putString("experience", "12 years").putString("education", "BDS, MDS")
                .putString("memberships", "IDA").putString("registration_no", "A-1234")
                .putString("contact", "9000000099").putString("doctor_image", "doctor.png").commit();
        final Doctor_Details screen = Robolectric.buildActivity(Doctor_Details.class).setup().get();
        assertEquals("Dr. Mehta", text(screen, R.id.name));
        assertEquals("Implants", text(screen, R.id.specializes));
        assertEquals("12 years", text(screen, R.id.experience));
        assertEquals("BDS, MDS", text(screen, R.id.education));
        assertEquals("IDA", text(screen, R.id.memberships));
        assertEquals("A-1234", text(screen, R.id.registration_no));
        assertEquals("9000000099", text(screen, R.id.contact));
        Await.until(() -> ((ImageView) screen.findViewById(R.id.doctor_img)).getDrawable() != null);
    }

    @Test
    public void blogDetailShowsTheStoredPostAndItsImage() {
        app.getSharedPreferences("blog", Context.MODE_PRIVATE).edit()
                .putString("blog_title", "Brushing right").putString("blog_date", "01-12-2026")
                .putString("short_description", "Twice a day").putString("long_description", "Two minutes each time.")
                .putString("blog_image", "blog.png").commit();
        final blog_detail screen = Robolectric.buildActivity(blog_detail.class).setup().get();
        assertEquals("Brushing right", text(screen, R.id.b_title));
        assertEquals("01-12-2026", text(screen, R.id.b_date));
        assertEquals("Twice a day", text(screen, R.id.s_desc));
        assertEquals("Two minutes each time.", text(screen, R.id.l_desc));
        Await.until(() -> ((ImageView) screen.findViewById(R.id.b_image)).getDrawable() != null);
    }

    static String heading(AppCompatActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((TextView) activity.getSupportFragmentManager().getFragments().get(0).getView()).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
