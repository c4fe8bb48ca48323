/*
 * Robolectric tests of the appointment screen, reached the way a user reaches it: a session is
 * stored, Main is built, its Book Appointment button is clicked and the started intent builds
 * bookappointment. The tests wait on the main looper for the purposes and slots, then book slots,
 * pick dates and read the resulting dialogs and slot states. Bookings stay with the server the
 * screen talks to, so a slot booked by one screen shows as taken to a later one; the tests use
 * different slots and days (today, 3 and 5 days ahead).
 */
package com.calnevia.dental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnevia.dental.Activites.bookappointment;
import com.calnevia.dental.Session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
    /**
     * Birthdates indexed by user id, so open("2") signs in user "2" born 15-06-1990; entry 0 is
     * not used by these tests.
     */
    static final String[] USERS = {"", "15-06-1990", "01-01-1995", "10-03-1950", "20-08-1988", "05-05-1985"};

    @Test
    public void bookedSlotIsTakenAfterwards() {
        // The date field starts on today in dd-MM-yyyy, the same format the booking messages use.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        bookappointment first = open("2");
        assertEquals(today, ((EditText) first.findViewById(R.id.birthdate)).getText().toString());
        Spinner spinner = first.findViewById(R.id.spinner);
        assertEquals("Select Purpose", spinner.getAdapter().getItem(0).toString());
        assertEquals("Dental Implant", spinner.getAdapter().getItem(1).toString());
        // The second screen loads its slots before the first books, so slot j (20:00) still looks
        // free there and the server must refuse its booking.
        bookappointment second = open("4");

        book(first, R.id.j);
        Await.dialog("Appointment booked on " + today + " 20:00");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.idle();
        // Confirming the success dialog leaves for Main.
        assertEquals(Main.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        book(second, R.id.j);
        Await.dialog("This time slot is already booked");
        // A fresh screen for the same user must show j struck through and disabled.
        assertTaken(open("2"), R.id.j, true);
    }

    @Test
    public void pickingADateReloadsTheSlotsForThatDate() {
        bookappointment screen = open("2");
        pickDate(screen, 3);
        book(screen, R.id.a);
        Await.dialog("Appointment booked on " + ((EditText) screen.findViewById(R.id.birthdate)).getText() + " 09:00");

        // This screen opens on today, so slot a is still free here until the date is moved to the
        // day a was booked.
        bookappointment other = open("4");
        assertTaken(other, R.id.a, false);
        pickDate(other, 3);
        // The slots reload asynchronously after the date pick, so the test waits for a to become
        // disabled before checking it and b.
        Await.until(() -> !other.findViewById(R.id.a).isEnabled());
        assertTaken(other, R.id.a, true);
        assertTaken(other, R.id.b, false);
    }

    @Test
    public void aSelectedSlotTakenOnTheNewDateIsNoLongerChosen() {
        bookappointment screen = open("2");
        pickDate(screen, 5);
        book(screen, R.id.c);
        Await.dialog("Appointment booked on " + ((EditText) screen.findViewById(R.id.birthdate)).getText() + " 11:00");

        bookappointment other = open("4");
        ((Spinner) other.findViewById(R.id.spinner)).setSelection(1);
        // Slot c is chosen while it is still free on today; moving to the day where c is taken
        // must drop that choice.
        other.findViewById(R.id.c).performClick();
        pickDate(other, 5);
        Await.until(() -> !other.findViewById(R.id.c).isEnabled());
        ((Spinner) other.findViewById(R.id.spinner)).setSelection(1);
        Await.idle();
        // With a purpose selected but the slot choice dropped, Book asks for a time again.
        other.findViewById(R.id.booking).performClick();
        assertEquals("Select Appointment Time", Await.dialogMessage());
    }

    @Test
    public void anUnknownAgeStillLoadsThePurposes() {
        // An empty birthdate must still let the spinner load; open fails by timeout if it never
        // reaches four items.
        open("2", "");
    }

    @Test
    public void recreatingTheScreenKeepsOneForm() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("2", "9000000002", USERS[2]);
        // setup runs create, start and resume; recreate then destroys and rebuilds the activity,
        // after which exactly one fragment must remain.
        ActivityController<bookappointment> controller = Robolectric.buildActivity(bookappointment.class).setup();
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void bookAsksForAPurposeThenForATime() {
        bookappointment screen = open("2");
        screen.findViewById(R.id.booking).performClick();
        // Book checks the purpose first: with item 0 still selected it asks for a purpose, and
        // only once a purpose is chosen does it ask for a time.
        assertEquals("Insert Purpose", Await.dialogMessage());
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        Await.idle();
        screen.findViewById(R.id.booking).performClick();
        assertEquals("Select Appointment Time", Await.dialogMessage());
    }

    @Test
    public void cabIsOfferedToWomenAndTheElderlyOnly() {
        // Cab is shown for users 1 (born 15-06-1990) and 3 (born 10-03-1950) and hidden for user 2
        // (born 01-01-1995).
        assertEquals(View.VISIBLE, open("1").findViewById(R.id.cab).getVisibility());
        assertEquals(View.VISIBLE, open("3").findViewById(R.id.cab).getVisibility());
        assertEquals(View.GONE, open("2").findViewById(R.id.cab).getVisibility());
    }

    /** Opens Book Appointment from Main as this user and waits for the purposes and slots. */
    static bookappointment open(String user) {
        // The user id doubles as the index into USERS, so only "0" to "5" are valid here.
        return open(user, USERS[Integer.parseInt(user)]);
    }

    static bookappointment open(String user, String birthdate) {
        new SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSession(user, "900000000" + user, birthdate);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.book_appointment).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        bookappointment screen = Robolectric.buildActivity(bookappointment.class, intent).setup().get();
        // Four items are the placeholder plus three purposes; Await.until idles the looper while
        // polling, which lets Volley's replies arrive.
        Await.until(() -> {
            Spinner spinner = screen.findViewById(R.id.spinner);
            return spinner != null && spinner.getAdapter() != null && spinner.getAdapter().getCount() == 4;
        });
        return screen;
    }

    /**
     * Picks the first real purpose and idles so the selection listener runs, then taps the slot
     * and Book.
     */
    static void book(bookappointment screen, int slot) {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        Await.idle();
        screen.findViewById(slot).performClick();
        screen.findViewById(R.id.booking).performClick();
    }

    /**
     * Sets the picker daysAhead from today and confirms it; Calendar.add rolls over month and year
     * ends, and the field must then show that day in dd-MM-yyyy.
     */
    static void pickDate(bookappointment screen, int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        screen.findViewById(R.id.select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.idle();
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()),
                ((EditText) screen.findViewById(R.id.birthdate)).getText().toString());
    }

    static void assertTaken(bookappointment screen, int slot, boolean taken) {
        TextView view = screen.findViewById(slot);
        // A taken slot is both struck through and disabled and a free one is neither, so both
        // checks must match taken.
        assertEquals(taken, (view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(!taken, view.isEnabled());
    }
}
