/*
 * Home screen after sign-in: on creation it checks the session, then wires each menu button to
 * open its screen. Every screen opened through open receives the stored contact as the "contact"
 * extra, read from SessionManager at click time rather than when the buttons are wired.
 */
package com.calnevia.dental;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calnevia.dental.Activites.Change_Pass;
import com.calnevia.dental.Activites.Contact_Us;
import com.calnevia.dental.Activites.ask_anything;
import com.calnevia.dental.Activites.bookappointment;
import com.calnevia.dental.Activites.gallery_detail;
import com.calnevia.dental.Session.SessionManager;

public class Main extends AppCompatActivity {
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        session = new SessionManager(getApplicationContext());
        // checkLogin only starts LoginActivity when no session is stored; this activity is not
        // finished, so onCreate still goes on to wire the buttons.
        session.checkLogin();

        open(R.id.book_appointment, bookappointment.class);
        open(R.id.gallery, gallery_detail.class);
        open(R.id.contact_us, Contact_Us.class);
        open(R.id.ask_anything, ask_anything.class);
        open(R.id.change_password, Change_Pass.class);
    }

    /**
     * screen is final so the anonymous listener can use it; one helper call per button keeps the
     * intent and its extra the same for all five screens.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main.this, screen);
                // Change_Pass changes the password of the signed-in contact it is given here.
                i.putExtra("contact", session.getUserDetails().get("contact"));
                startActivity(i);
            }
        });
    }
}
