/*
 * Shows one blog post from values another screen stored in the "blog" SharedPreferences file. It
 * fills the title, date and both descriptions, and loads the post image with Glide.
 */
package com.calnevia.dental.Activites;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnevia.dental.R;

public class blog_detail extends AppCompatActivity {
    ImageView b_image;
    TextView b_title,b_date,s_desc,l_desc;
    String blog_id,blog_title,short_description,long_description,blog_date,blog_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);

        b_image=findViewById(R.id.b_image);
        b_title=findViewById(R.id.b_title);
        b_date=findViewById(R.id.b_date);
        s_desc=findViewById(R.id.s_desc);
        l_desc=findViewById(R.id.l_desc);

        // Absent keys read as null and show as empty text; blog_id is read but not displayed.
        SharedPreferences s=getApplicationContext().getSharedPreferences("blog",MODE_PRIVATE);

        blog_id=s.getString("blog_id",null);
        blog_title=s.getString("blog_title",null);
        short_description=s.getString("short_description",null);
        long_description=s.getString("long_description",null);
        blog_date=s.getString("blog_date",null);
        blog_image=s.getString("blog_image",null);
        b_title.setText(blog_title);
        b_date.setText(blog_date);
        s_desc.setText(short_description);
        l_desc.setText(long_description);

        // Only the file name is stored, so the image URL is the blogs folder path with that name
        // appended.
        String image="http://app-backend.example/assets/images/blogs/"+blog_image;

        // Glide fetches the image in the background and sets b_image when it arrives.
        Glide.with(getApplicationContext()).load(Uri.parse(image)).into(b_image);

    }
}
