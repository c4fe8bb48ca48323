/*
 * Hosts the gallery fragment inside frameLayout as this screen's content.
 */
package com.calnevia.dental.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calnevia.dental.Fragments.gallery;
import com.calnevia.dental.R;

public class gallery_detail extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState != null) return;

        android.support.v4.app.FragmentManager fragmentManager1=getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragment_transaction1= fragmentManager1.beginTransaction();

        gallery c=new gallery();

        // This line is reached only on first creation; adding again after recreation would put a
        // second gallery fragment over the restored one.
        fragment_transaction1.add(R.id.frameLayout, c);
        fragment_transaction1.commit();
    }
}
