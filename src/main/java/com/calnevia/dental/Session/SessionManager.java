/*
 * Stores the sign-in flag and the user's id, contact and birthdate in one private preferences file
 * and reads them back for other screens. createLoginSession writes all four values in a single
 * commit, checkLogin reads the flag, and getUserDetails copies the three strings into a new map on
 * each call.
 */
package com.calnevia.dental.Session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calnevia.dental.Activites.LoginActivity;

import java.util.HashMap;

/** Keeps the signed-in user in SharedPreferences. */
public class SessionManager {
    private static final String PREF_NAME = "session";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_ID = "id";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_BIRTHDATE = "birthdate";

    SharedPreferences pref;
    Context _context;

    public SessionManager(Context context) {
        _context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, so Main, started right after sign-in, already sees the new
     * values; a null id or birthdate passed to putString removes that key.
     */
    public void createLoginSession(String id, String contact, String birthdate) {
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(KEY_ID, id)
                .putString(KEY_CONTACT, contact)
                .putString(KEY_BIRTHDATE, birthdate)
                .commit();
    }

    /** When nobody is signed in, opens LoginActivity. */
    public void checkLogin() {
        if (!pref.getBoolean(IS_LOGIN, false)) {
            Intent i = new Intent(_context, LoginActivity.class);
            // NEW_TASK is required because _context may be the application context, which cannot
            // start an activity without it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Keys that were never stored come back as null values in the map rather than being left
        // out.
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_BIRTHDATE, pref.getString(KEY_BIRTHDATE, null));
        user.put(KEY_CONTACT, pref.getString(KEY_CONTACT, null));
        return user;
    }
}
