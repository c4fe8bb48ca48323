/*
 * Lets a user set a new password. It reads two password fields and requires both to be filled in
 * and equal. It then posts the new password, with the contact value passed in the launching
 * Intent, to a backend endpoint through Volley. The JSON reply's message is shown in a dialog
 * whose button opens LoginActivity whatever the status is, while a reply that cannot be parsed or
 * a network error gives a toast instead. The fields nnpass and emobile are shared between the
 * click handler and getParams, which reads them when the request body is built.
 */
package com.calnevia.dental.Activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calnevia.dental.R;
import com.calnevia.dental.customfonts.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Change_Pass extends AppCompatActivity {
    MyEditText npass,cpass;
    Button change_pass;
    /**
     * Hold the field text from the latest click; getParams reads nnpass later, when Volley builds
     * the request body.
     */
    String nnpass,ccpass;
    /**
     * One builder is reused for every dialog, so each use sets the message, cancelable flag and
     * button again before create.
     */
    AlertDialog.Builder builder;
    RequestQueue requestQueue;

    String url="https://app-backend.example/api/change_password.php";
    String json_string;
    String message,status;
    /**
     * Starts empty so the click handler's check has a value; onCreate then replaces it with the
     * contact extra.
     */
    String emobile="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__pass);
        builder = new AlertDialog.Builder(this);

        npass=findViewById(R.id.npass);
        cpass=findViewById(R.id.cpass);
        change_pass=findViewById(R.id.change_pass);






        change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nnpass = npass.getText().toString();
                ccpass = cpass.getText().toString();

                // matches("") uses an empty regex, which matches only the empty string, so this
                // runs only when both fields hold at least one character; a single space counts as
                // filled.
                if(!nnpass.matches("") && !ccpass.matches(""))
                {
                    if(!nnpass.equals(ccpass))
                    {
                        // The later setMessage call decides the shown text, and
                        // alertDialog.setTitle below sets the shown title.
                        builder.setMessage(R.string.app_name).setTitle("Bright Smile Center");
                        builder.setMessage("Password Does Not Match").
                                setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alertDialog=builder.create();
                        alertDialog.setTitle("BRIGHT SMILE CENTER");
                        alertDialog.show();

                    }

                    else
                    {
                        // Sends only when a contact value is known; nnpass and ccpass are equal
                        // here, so either one could be posted.
                        if(!emobile.matches(""))
                        {
                            submit_new();
                        }
                    }
                }
            }
        });

         // Assigned after the listener is registered, which is enough because clicks can only
         // arrive once onCreate has returned.
         emobile=getIntent().getStringExtra("contact");

    }

    /**
     * Builds one POST request and queues it; Volley runs the response and error listeners on the
     * main thread, so they can show dialogs and toasts directly.
     */
    private void submit_new() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                json_string = response;

                try {
                    JSONObject json = new JSONObject(json_string);
                    message=json.getString("message");
                    status=json.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Password not changed, please try again", Toast.LENGTH_SHORT).show();
                    // Returning here keeps the status check below from using a status left over
                    // from an earlier reply.
                    return;
                }

                // Only the exact string "1" takes this branch; both branches show the server's
                // message and open LoginActivity from the dialog button.
                if(status.matches("1"))
                {
                    builder.setMessage(R.string.app_name).setTitle("Bright Smile Center");
                    builder.setMessage(message).
                            setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i=new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);


                        }
                    });
                    AlertDialog alertDialog=builder.create();
                    alertDialog.setTitle("BRIGHT SMILE CENTER");
                    alertDialog.show();



                }
                else {
                    builder.setMessage(R.string.app_name).setTitle("Bright Smile Center");
                    builder.setMessage(message).
                            setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent i=new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);

                        }
                    });
                    AlertDialog alertDialog=builder.create();
                    alertDialog.setTitle("BRIGHT SMILE CENTER");
                    alertDialog.show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Password not changed, please try again", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent form-encoded as contact and password; Volley calls this while building the
                // body, so it posts the values held at that moment.
                Map<String,String> parameters = new HashMap<String, String>();
                parameters.put("contact",emobile);
                parameters.put("password",nnpass);
                return parameters;
            }
        };


        // The queue is created on the first send and reused for later ones.
        if(requestQueue==null) requestQueue=Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);








    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers when the screen is destroyed, so waiting
        // requests are not dispatched.
        if(requestQueue!=null) requestQueue.stop();
    }
}
