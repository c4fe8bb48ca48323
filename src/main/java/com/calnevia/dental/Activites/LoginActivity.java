/*
 * Signs a user in: the login button reads the contact and password fields and, when both hold
 * text, posts them with Volley. The JSON reply's status picks the path: "1" stores id, contact and
 * birthdate through SessionManager and replaces this screen with Main, while any other status
 * shows the server's message in a dialog. The strings copied on the click are read later by
 * getParams and by the response listener, so the values sent and saved are those of the latest
 * click. The register button opens Registration.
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
import com.calnevia.dental.Main;
import com.calnevia.dental.R;
import com.calnevia.dental.Session.SessionManager;
import com.calnevia.dental.customfonts.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    MyEditText contact,password;
    Button login,register;
    /**
     * Copied from the fields on each login click; getParams reads them when Volley builds the
     * request body, and ccontact is the contact stored in the session on success.
     */
    String ccontact,ppassword;
    AlertDialog.Builder builder;
    RequestQueue requestQueue;
    SessionManager session;

    String url="https://app-backend.example/api/login.php";
    /**
     * Set from the latest reply. id and birthdate use optString, so a reply without them gives
     * empty strings, while a missing message or status throws and ends in the failure toast.
     */
    String message,status,id,birthdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        builder = new AlertDialog.Builder(this);
        session = new SessionManager(getApplicationContext());

        contact=findViewById(R.id.contact);
        password=findViewById(R.id.password);
        login=findViewById(R.id.login);
        register=findViewById(R.id.register);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ccontact = contact.getText().toString();
                ppassword = password.getText().toString();

                // matches("") is true only for the empty string, so a field holding just spaces
                // still counts as filled; with either field empty the click does nothing.
                if(!ccontact.matches("") && !ppassword.matches(""))
                {
                    sign_in();
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Registration.class));
            }
        });
    }

    private void sign_in() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    message=json.getString("message");
                    status=json.getString("status");
                    id=json.optString("id");
                    birthdate=json.optString("birthdate");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Sign-in failed, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the exact string "1" counts as success; for example a status of "0" or " 1"
                // takes the message-dialog branch.
                if("1".equals(status))
                {
                    session.createLoginSession(id, ccontact, birthdate);
                    startActivity(new Intent(LoginActivity.this, Main.class));
                    // finish removes the login screen from the back stack, so Back from Main does
                    // not return here.
                    finish();
                }
                else {
                    // One builder serves every attempt: each refusal sets the new message on it
                    // before a fresh dialog is created, and the dialog can be closed only with its
                    // button.
                    builder.setMessage(message).
                            setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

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
                Toast.makeText(getApplicationContext(), "Sign-in failed, please try again", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it sends the request and form-encodes the returned map as
                // the POST body.
                Map<String,String> parameters = new HashMap<String, String>();
                parameters.put("contact",ccontact);
                parameters.put("password",ppassword);
                return parameters;
            }
        };

        // The queue is created on the first sign-in and reused for later attempts on this screen.
        if(requestQueue==null) requestQueue=Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers when the screen is destroyed, so a reply not
        // yet delivered is not handled.
        if(requestQueue!=null) requestQueue.stop();
    }
}
