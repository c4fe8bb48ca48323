/*
 * Hosts the register fragment in frameLayout, and on back closes this activity together with those
 * beneath it that share its affinity.
 */
package com.calnevia.dental.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calnevia.dental.Fragments.register;
import com.calnevia.dental.R;

public class Registration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        android.support.v4.app.FragmentManager fragmentManager1=getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragment_transaction1= fragmentManager1.beginTransaction();

        register a1=new register();

        // replace runs on every onCreate, so after recreation a fresh register fragment takes the
        // place of the one the system restored.
        fragment_transaction1.replace(R.id.frameLayout, a1);
        fragment_transaction1.commit();


    }


    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
