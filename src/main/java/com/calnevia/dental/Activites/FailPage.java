/*
 * Shows a failed payment's order id and amount, taken from the ORDERID and TXNAMOUNT Intent
 * extras, and offers a button that leads back to Main.
 */
package com.calnevia.dental.Activites;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnevia.dental.Main;
import com.calnevia.dental.R;

public class FailPage extends AppCompatActivity {
    TextView tv,id1,amt1;
    Button btn_back;
    String id,amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail_page);
        Intent i=getIntent();
        id=i.getStringExtra("ORDERID");
        amt=i.getStringExtra("TXNAMOUNT");

        tv=findViewById(R.id.tv);
        id1=findViewById(R.id.id);
        amt1=findViewById(R.id.amt);
        btn_back=findViewById(R.id.btn_back);

        Typeface myfont = Typeface.createFromAsset(getAssets(),"fonts/Cocogoose Pro Ultralight-trial.ttf");
        tv.setTypeface(myfont);

        id1.setText("Transaction Id : "+id);
        amt1.setText("Transaction Amount : "+amt);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii=new Intent(getApplicationContext(), Main.class);
                startActivity(ii);
                // finish removes this page from the back stack, so pressing back from Main does
                // not return here.
                finish();
            }
        });
    }

    /**
     * Left empty, so the system back key does nothing and the button is the only way to leave this
     * page.
     */
    @Override
    public void onBackPressed() {
    }
}
