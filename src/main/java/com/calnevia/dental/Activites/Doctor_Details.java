/*
 * Shows one doctor's profile from values another screen stored in the "doctor" SharedPreferences
 * file. Seven text fields are filled from the stored strings. The photo is fetched by Glide from a
 * URL built from the stored image file name.
 */
package com.calnevia.dental.Activites;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnevia.dental.R;
import com.calnevia.dental.customfonts.MyTextView;

public class Doctor_Details extends AppCompatActivity {
    MyTextView name1,specializes1,experience1,education1,memberships1,registration_no1,contact1;
    String doctor_id,name,specializes,experience,education,memberships,registration_no,contact,doctor_image;
    ImageView doctor_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor__details);

        name1=findViewById(R.id.name);
        specializes1=findViewById(R.id.specializes);
        experience1=findViewById(R.id.experience);
        education1=findViewById(R.id.education);
        memberships1=findViewById(R.id.memberships);
        registration_no1=findViewById(R.id.registration_no);
        contact1=findViewById(R.id.contact);
        doctor_img=findViewById(R.id.doctor_img);

        // Keys that are not present read as null, and TextView.setText(null) shows empty text, so
        // an absent value leaves its field blank.
        SharedPreferences sp=getApplicationContext().getSharedPreferences("doctor",MODE_PRIVATE);

        doctor_id=sp.getString("doctor_id",null);
        name=sp.getString("name",null);
        specializes=sp.getString("specializes",null);
        experience=sp.getString("experience",null);
        education=sp.getString("education",null);
        memberships=sp.getString("memberships",null);
        registration_no=sp.getString("registration_no",null);
        contact=sp.getString("contact",null);
        doctor_image=sp.getString("doctor_image",null);


        name1.setText(name);
        specializes1.setText(specializes);
        experience1.setText(experience);
        education1.setText(education);
        memberships1.setText(memberships);
        registration_no1.setText(registration_no);
        contact1.setText(contact);

        // Only a file name is stored, so the URL is the doctor image folder plus that name; for
        // example, a stored a.jpg is appended directly after the final slash.
        String image="http://app-backend.example/assets/images/doctor/"+doctor_image;

        // Glide loads in the background and sets doctor_img when the image arrives; the
        // application context ties the load to the app rather than to this activity's lifecycle.
        Glide.with(getApplicationContext()).load(Uri.parse(image)).into(doctor_img);


    }
}
