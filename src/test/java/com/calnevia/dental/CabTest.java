/*
 * Robolectric tests of the cab path from the appointment screen to payment. Each test arranges
 * location permission and settings on the shadow LocationManager, taps Cab and accepts its terms,
 * then reads what was stored in the "paytm" preferences and which activity starts next. The
 * payment SDK runs unchanged for the failure path and is swapped through reflection for a stub
 * that reports success on the paid path, after which the slot must show as taken.
 */
package com.calnevia.dental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnevia.dental.Activites.FailPage;
import com.calnevia.dental.Activites.bookappointment;
import com.calnevia.dental.paytm.Paytm;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CabTest {
    /**
     * JUnit makes a new instance for each test, so the application and its location shadow are
     * fetched again for every test.
     */
    Application app = RuntimeEnvironment.getApplication();
    ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @Before
    public void smsAllowed() {
        // Both SMS permissions are granted up front, leaving only the location permission to vary
        // between tests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
    }

    @Test
    public void noLocationAsksToClickAgain() {
        // Location is on and permitted but no last known location is set, so the screen has no
        // coordinates, asks to click again and starts nothing.
        locations.setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bookappointment screen = chooseCab("1", R.id.c);
        assertEquals("Please Click Again", Await.dialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void paymentFailsAndFailPageShowsTheOrder() {
        locations.setLocationEnabled(true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent pay = shadowOf(chooseCab("1", R.id.c)).getNextStartedActivity();
        assertEquals(Paytm.class.getName(), pay.getComponent().getClassName());
        // User 1 with the first purpose and slot c is expected to pay 200.
        assertEquals("200", pay.getStringExtra("amt"));
        SharedPreferences booking = app.getSharedPreferences("paytm", 0);
        assertEquals("1", booking.getString("user_id", null));
        assertEquals("1", booking.getString("service_id", null));
        assertEquals("11:00", booking.getString("time", null));
        // The coordinates are stored as the strings of the fixed GPS fix, and time 11:00 matches
        // slot c.
        assertEquals("21.17", booking.getString("lattitude", null));
        assertEquals("72.83", booking.getString("longitude", null));
        assertNotNull(booking.getString("date", null));

        // With the SDK service unchanged the test expects an immediate failure callback, so
        // FailPage is the next activity.
        Paytm paytm = Robolectric.buildActivity(Paytm.class, pay).setup().get();
        Intent failed = shadowOf(paytm).getNextStartedActivity();
        assertEquals(FailPage.class.getName(), failed.getComponent().getClassName());
        FailPage page = Robolectric.buildActivity(FailPage.class, failed).setup().get();
        // Only the prefix is checked because the order id ends with the current time in
        // milliseconds.
        assertTrue(((TextView) page.findViewById(R.id.id)).getText().toString().startsWith("Transaction Id : ORDER1"));
        assertEquals("Transaction Amount : 200", ((TextView) page.findViewById(R.id.amt)).getText().toString());
    }

    @Test
    public void grantingThePermissionReadsTheLocation() {
        locations.setLocationEnabled(true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location());
        bookappointment screen = BookTest.open("1");
        // Without the permission, opening the screen requests ACCESS_FINE_LOCATION; the test
        // grants it and passes the result back by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Await.idle();
        assertEquals(Paytm.class.getName(), shadowOf(cab(screen, R.id.c)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningLocationOnFromTheSettingsReadsItAndDecliningReminds() {
        locations.setLocationEnabled(false);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bookappointment screen = BookTest.open("1");
        // With location off the screen launches a settings resolution and also starts the location
        // settings screen.
        ShadowActivity.IntentSenderRequest settings = shadowOf(screen).getLastIntentSenderRequest();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());

        // Cancelling the settings result shows a reminder toast.
        shadowOf(screen).callOnActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Please enable Location settings...!!!", ShadowToast.getTextOfLatestToast());

        cab(screen, R.id.d);
        // With location still off, the next cab attempt asks to click again and opens settings
        // once more; an OK result after turning location on lets a third attempt reach Paytm.
        assertEquals("Please Click Again", Await.dialogMessage());
        settings = shadowOf(screen).getLastIntentSenderRequest();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
        locations.setLocationEnabled(true);
        shadowOf(screen).callOnActivityResult(settings.requestCode, Activity.RESULT_OK, null);
        Await.idle();
        assertEquals(Paytm.class.getName(), shadowOf(cab(screen, R.id.e)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidPaymentBooksTheSlot() throws Exception {
        // The SDK's static service field is replaced with a subclass whose startPaymentTransaction
        // reports TXN_SUCCESS at once, so Paytm goes straight to booking.
        Field service = PaytmPGService.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(null, new PaytmPGService() {
            @Override
            public void startPaymentTransaction(Context context, Map<String, String> order,
                                                PaytmPaymentTransactionCallback callback) {
                Bundle paid = new Bundle();
                paid.putString("STATUS", "TXN_SUCCESS");
                callback.onTransactionResponse(paid);
            }
        });
        try {
            locations.setLocationEnabled(true);
            locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location());
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Intent pay = shadowOf(chooseCab("5", R.id.h)).getNextStartedActivity();
            // Read before Paytm runs, to build the expected success message.
            String date = app.getSharedPreferences("paytm", 0).getString("date", null);
            Paytm paytm = Robolectric.buildActivity(Paytm.class, pay).setup().get();
            Await.dialog("Appointment booked on " + date + " 18:00");
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Await.idle();
            assertEquals(Main.class.getName(), shadowOf(paytm).getNextStartedActivity().getComponent().getClassName());
            // User 5 and slot h (18:00) are used here, and a fresh screen must then show h taken.
            BookTest.assertTaken(BookTest.open("5"), R.id.h, true);
        } finally {
            // A plain service is put back in finally so later tests never see the stub, even when
            // an assertion fails.
            service.set(null, new PaytmPGService());
        }
    }

    /** Opens Book Appointment as this user and goes through Cab and Yes on the terms with a purpose and slot. */
    static bookappointment chooseCab(String user, int slot) {
        return cab(BookTest.open(user), slot);
    }

    /**
     * Selects the first purpose, taps the slot and Cab, checks the terms dialog and accepts it;
     * idling afterwards lets the location and payment steps run.
     */
    static bookappointment cab(bookappointment screen, int slot) {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        Await.idle();
        screen.findViewById(slot).performClick();
        screen.findViewById(R.id.cab).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Await.dialogMessage().startsWith("1.\tPick up and drop facility"));
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.idle();
        return screen;
    }

    /**
     * A fixed GPS fix at 21.17, 72.83 with the current time; the tests expect these coordinates in
     * the stored booking.
     */
    static Location location() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(21.17);
        location.setLongitude(72.83);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
