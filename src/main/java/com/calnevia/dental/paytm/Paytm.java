/*
 * The amount arrives in the "amt" extra, and the payment transaction starts as soon as the screen
 * is created; the SDK then calls back onTransactionResponse. On success book_paid posts every
 * stored booking entry plus the order id and shows the server's message, whose button returns to
 * Main. The order id built in onCreate is shared by the transaction request and the booking post.
 */
package com.calnevia.dental.paytm;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calnevia.dental.Activites.FailPage;
import com.calnevia.dental.Main;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays the cab booking that book stored in the "paytm" preferences. A failed payment opens
 * FailPage; a paid one books the appointment with its location and order id.
 */
public class Paytm extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    String url="https://clinic-booking.example/api/add_appointment.php";
    String amt,order_id,message;
    SharedPreferences sp;
    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = new AlertDialog.Builder(this);
        amt=getIntent().getStringExtra("amt");
        sp=getSharedPreferences("paytm", MODE_PRIVATE);
        // The id joins the stored user id and the current time in milliseconds; for user "1" at
        // time 12345 it is "ORDER112345", and with no stored user it is "ORDER" plus the time.
        order_id="ORDER"+sp.getString("user_id","")+System.currentTimeMillis();

        HashMap<String,String> order = new HashMap<String, String>();
        order.put("ORDER_ID",order_id);
        order.put("TXN_AMOUNT",amt);
        // This activity is both the context and the callback, so the result arrives in
        // onTransactionResponse.
        PaytmPGService.getService().startPaymentTransaction(this, order, this);
    }

    @Override
    public void onTransactionResponse(Bundle response) {
        // Calling equals on the literal keeps a missing STATUS from throwing; a missing status is
        // handled as a failure.
        if("TXN_SUCCESS".equals(response.getString("STATUS")))
        {
            book_paid();
        }
        else
        {
            Intent i=new Intent(this, FailPage.class);
            // The order id and amount shown by FailPage come from the SDK's reply, not from this
            // screen's own fields.
            i.putExtra("ORDERID",response.getString("ORDERID"));
            i.putExtra("TXNAMOUNT",response.getString("TXNAMOUNT"));
            startActivity(i);
            finish();
        }
    }

    private void book_paid() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // If the reply is not JSON with a message, the exception is printed and the
                    // dialog shows the message kept from an earlier reply, or null.
                    message=new JSONObject(response).getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                builder.setMessage(message).setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog's only button opens Main and closes this screen.
                                startActivity(new Intent(Paytm.this, Main.class));
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("SMILE CARE CLINIC");
                alert.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Every stored value is sent as text through String.valueOf, so each key the
                // booking screen saved becomes a form field, such as user_id, service_id, time,
                // date and the coordinates the tests check.
                for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
                // Put after the copy, so it overrides a stored entry with the same key.
                params.put("paytm_appointment_id", order_id);
                return params;
            }
        };
        // A new queue is created for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
