/*
 * Lets a logged-in patient pick a date, a purpose and one of ten fixed time slots, then either
 * books straight away or, through the cab button, shows terms and passes the booking to a payment
 * activity. Every date change posts to the slot endpoint. Its reply fills the purpose spinner,
 * decides whether the cab button is shown, and strikes out taken slots. Booking posts the chosen
 * values to the add endpoint. The slot choice lives in shared fields (flag, selected_time and the
 * slot views' background colors) that the click handlers, the reply handler and both submit
 * buttons all read. A fused-location lookup started when the view is created fills the latitude
 * and longitude strings, and the cab path will not go on until they are set.
 */
package com.calnevia.dental.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.calnevia.dental.Main;
import com.calnevia.dental.Model.fill_booking;
import com.calnevia.dental.Model.fill_spinner;
import com.calnevia.dental.R;
import com.calnevia.dental.Session.SessionManager;
import com.calnevia.dental.customfonts.MyEditText;
import com.calnevia.dental.customfonts.MyTextView;
import com.calnevia.dental.paytm.Paytm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the booking form; it implements OnItemSelectedListener so that purpose-spinner
 * choices arrive in onItemSelected and set sp_item.
 */
public class book extends Fragment implements AdapterView.OnItemSelectedListener {


    /**
     * cab and booking are the two submit buttons; both run the same date, purpose and slot checks
     * before they act.
     */
    Button cab,booking,getUpdates,removeUpdates;
    Spinner spin;
    ImageView select_date;
    MyEditText e_date;
    /**
     * Slot views a to j stand for 9:00, 10:00, 11:00, 12:00, 13:00, 16:00, 17:00, 18:00, 19:00 and
     * 20:00. The selected slot is the one with the colorPinkTrans background, and the others are
     * gray.
     */
    MyTextView a,b,c,d,e,f,g,h,i,j;
     /**
      * Shared by all ten slot click handlers. It holds the background color last read from a
      * clicked slot, and the handler compares it with colorPinkTrans to tell whether that slot was
      * already selected.
      */
     int colorCode ;

    /**
     * The second object and array are filled from the same reply text as the first, in a separate
     * try block, so a parse failure in the services part does not stop the slot part.
     */
    JSONObject jsonObject,jsonObject2,jsonObject3;
    JSONArray jsonArray,jsonArray2,jsonArray3;
    String json_string,json_string2,json_string3;
    DatePickerDialog picker;
    /**
     * AGE and payment start as "0" and are replaced by each slot reply; payment is later passed to
     * the payment activity as its amount. user_id comes from the session and goes into every post.
     */
    String user_id,gender,AGE="0",payment="0",message,title,age;
    int c_age;
    SessionManager session;
    String payment_status="1";
    /**
     * lattitude and longitude stay empty strings until getCurrentLocation gets a non-null last
     * location; the cab path checks lattitude for emptiness before it starts payment.
     */
    String paytm_appointment_id="0",amount="0",lattitude="",longitude="";

    /**
     * One builder is reused by every alert in this fragment, so each use sets its own message and
     * positive button before create().
     */
    AlertDialog.Builder builder;
    /**
     * Created on the first request and reset to null in onDetach, so requests made after a
     * reattach get a queue built on the current activity.
     */
    RequestQueue requestQueue;

    /**
     * Slot endpoint posted by fetch_spinner; its reply carries age, gender, payment, a services
     * array and a server_response array of slot rows.
     */
    String url="https://clinic-booking.example/api/appointment_time.php";
    /**
     * Add-appointment endpoint posted by Book_Appointment; its reply is read for a message key and
     * an age key.
     */
    String url2="https://clinic-booking.example/api/add_appointment.php";
    String url3="https://clinic-booking.example/api/future_appointment_time.php";
    /**
     * Sent unchanged as the varsete parameter of each booking post and copied into the "paytm"
     * preferences before the payment activity starts.
     */
    String varsete="VARSETE_KEY_PLACEHOLDER";

    String[] country = { "Select Purpose", "Dental Implant", "Other Problem1", "Other Problem2", "Other Problem3",};
    /**
     * date1 uses the dd-MM-yyyy form and is posted as-is. sp_item "0" is the id of the spinner
     * placeholder, and both buttons reject it. selected_time holds the last chosen slot's label,
     * such as "9:00".
     */
    String date1="",sp_item="0",selected_time;
    String STRING;
    String birth_date;
    /**
     * flag is true while a slot is selected. Tapping the selected slot again, or the server taking
     * it on a newly picked date, sets it back to false.
     */
    boolean flag=false;

    /**
     * fill_booking collects each slot row of the latest reply; fill_spinner backs the spinner
     * adapter, and onItemSelected indexes it by position.
     */
    ArrayList<fill_booking> fill_booking = new ArrayList<>();
    ArrayList<fill_spinner> fill_spinner= new ArrayList<>();

    /**
     * Title set on the shared builder before the validation and booking-result dialogs are
     * created.
     */
    String appointment_title = "New Appointment";

    /**
     * Request code for the location-settings resolution; onActivityResult matches it to retry the
     * location read or show a toast.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code for the fine-location permission request; onRequestPermissionsResult matches it
     * and reads the location again once it is granted.
     */
    private static final int REQUEST_GRANT_PERMISSION = 2;
    /**
     * Client used by getCurrentLocation to read the last known location.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private Location currentLocation;
    /**
     * Built by createLocationRequest; settingsCheck adds it to the settings request, so it must be
     * built first.
     */
    LocationRequest locationRequest;

    /**
     * Message of the dialog the cab button opens once date, purpose and slot all pass. Only that
     * dialog's Yes button goes on to the location check and the payment activity.
     */
    String terms_condition="1.\tPick up and drop facility by clinic is only valid for  female patient and elderly patients.\n"+
            "2.\tPatient has to pay RS 200 in advance to confirm appointment and book cab service for first time.\n" +
            "3.\tThis Rs 200 also include consultation (file charge). So patient doesn\u2019t have to pay again at clinic.\n" +
            "4.\tThis consultation charge is valid for 30 days only. After that patient will have to pay RS 100/ on every cab booking till period of 6 months. \n" +
            "5.\tOnce 6 months are over it will be considered as new case and patient will have to pay Rs 200/ again for cab booking and consultation. \n" +
            "6.\tCab will be provided based on availability of driver and schedule. Patient might have to change date and time of appointment if cab is not available at that  particular time.\n" +
            "7.\tThis cab service is only for female and elder patients. In case if authority find out that  this service has be used for wrong  reason than  clinic has every right to suspend this service without any notice.\n" +
            "8.\tIn case of any misbehavior of patient  with driver , service will be suspended for lifetime for that patient.\n" +
            "9.\tWe ( doctor,driver and clinic) are not responsible for any unwanted and  unexpected incidents during cab ride such as, theft,accidents  or medical emergency.\n" +
            "10.\tThis is only a transport service of smile care clinic and not ambulance service. So there will not be any medical facility available in cab.\n" +
            "11.\t This service is under surat city jurisdiction" +
            "s only. \n";

    public static book newInstance(String param1, String param2) {
        book fragment = new book();
        return fragment;
    }

    public book() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the form, loads the user from the session, starts the location lookup, wires the
     * ten slot toggles, the date picker and both submit buttons, and fetches today's slots before
     * it returns the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_book, container, false);

        // checkLogin runs before getUserDetails so the session is checked before user_id and
        // birth_date are read from it.
        session = new SessionManager(getActivity());
        session.checkLogin();

        // The "id" and "birthdate" entries of this map are posted with every slot request; the id
        // is also sent with every booking.
        HashMap<String, String> user = session.getUserDetails();

        // id
        user_id = user.get("id");

        // birth_date
        birth_date = user.get("birthdate");

        // The client must exist before settingsCheck can succeed, because its success listener
        // calls getCurrentLocation, which uses this client.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // createLocationRequest runs before settingsCheck because settingsCheck adds
        // locationRequest to its settings request.
        createLocationRequest();

        settingsCheck();

        select_date = rootView.findViewById(R.id.select_date);
        cab=rootView.findViewById(R.id.cab);
        booking=rootView.findViewById(R.id.booking);
        e_date=rootView.findViewById(R.id.birthdate);
        builder = new AlertDialog.Builder(getActivity());
        spin = rootView.findViewById(R.id.spinner);
        spin.setOnItemSelectedListener(this);

        // Both buttons start enabled with fixed colors; nothing else in this class disables them,
        // so the click handlers alone gate submission.
        booking.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));
        cab.setBackgroundColor(getResources().getColor(R.color.yellow));
        booking.setEnabled(true);
        cab.setEnabled(true);

        a=rootView.findViewById(R.id.a);
        b=rootView.findViewById(R.id.b);
        c=rootView.findViewById(R.id.c);
        d=rootView.findViewById(R.id.d);
        e=rootView.findViewById(R.id.e);
        f=rootView.findViewById(R.id.f);
        g=rootView.findViewById(R.id.g);
        h=rootView.findViewById(R.id.h);
        i=rootView.findViewById(R.id.i);
        j=rootView.findViewById(R.id.j);


        // The form starts on today's date in dd-MM-yyyy, the same form the picker writes, so the
        // first fetch_spinner posts a valid date without any picker use.
        Date time = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        date1 = df.format(time);
        e_date.setText(date1);


        // Slot toggle for 9:00. A second tap on a selected slot grays it. A tap on any other slot
        // selects it and grays the other nine, so at most one slot shows as selected.
        a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The background is read into colorCode only when it is a ColorDrawable, which is
                // the kind setBackgroundColor gives. Otherwise colorCode keeps the value left by
                // the last handler that read it.
                if(a.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) a.getBackground();
                    colorCode = cd.getColor();
                }

                // Pink means this slot is already selected, so this branch clears the selection.
                // selected_time keeps its old text, and the false flag alone makes both buttons
                // refuse.
                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    a.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }

                else
                {

                // The chosen slot turns pink and all nine others turn gray, so the later pink
                // check in any handler sees only one selected view.
                a.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                b.setBackgroundColor(getResources().getColor(R.color.gray));
                c.setBackgroundColor(getResources().getColor(R.color.gray));
                d.setBackgroundColor(getResources().getColor(R.color.gray));
                e.setBackgroundColor(getResources().getColor(R.color.gray));
                f.setBackgroundColor(getResources().getColor(R.color.gray));
                g.setBackgroundColor(getResources().getColor(R.color.gray));
                h.setBackgroundColor(getResources().getColor(R.color.gray));
                i.setBackgroundColor(getResources().getColor(R.color.gray));
                j.setBackgroundColor(getResources().getColor(R.color.gray));

                flag=true;
                selected_time=null;
                // The stored label is "9:00" with no leading zero, while the server rows use
                // "09:00". The unselect check in fetch_spinner compares against this "9:00" form.
                selected_time="9:00";}


            }
        });

        // Same toggle as slot a, for 10:00; the other nine views are grayed when it is selected.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(b.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) b.getBackground();
                    colorCode = cd.getColor();
                }

                // Pink here means b was the selected slot, so the tap turns it gray and lowers
                // flag.
                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
                else
                {b.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                a.setBackgroundColor(getResources().getColor(R.color.gray));
                c.setBackgroundColor(getResources().getColor(R.color.gray));
                d.setBackgroundColor(getResources().getColor(R.color.gray));
                e.setBackgroundColor(getResources().getColor(R.color.gray));
                f.setBackgroundColor(getResources().getColor(R.color.gray));
                g.setBackgroundColor(getResources().getColor(R.color.gray));
                h.setBackgroundColor(getResources().getColor(R.color.gray));
                i.setBackgroundColor(getResources().getColor(R.color.gray));
                j.setBackgroundColor(getResources().getColor(R.color.gray));


                flag=true;
                selected_time=null;
                selected_time="10:00";}
            }
        });

        // Same toggle as slot a, for 11:00.
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(c.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) c.getBackground();
                    colorCode = cd.getColor();
                }

                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    c.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
              else
                {
                    // Selecting c repaints every other slot gray, so there is still a single pink
                    // view for both submit buttons to rely on.
                    c.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    a.setBackgroundColor(getResources().getColor(R.color.gray));
                    d.setBackgroundColor(getResources().getColor(R.color.gray));
                    e.setBackgroundColor(getResources().getColor(R.color.gray));
                    f.setBackgroundColor(getResources().getColor(R.color.gray));
                    g.setBackgroundColor(getResources().getColor(R.color.gray));
                    h.setBackgroundColor(getResources().getColor(R.color.gray));
                    i.setBackgroundColor(getResources().getColor(R.color.gray));
                    j.setBackgroundColor(getResources().getColor(R.color.gray));

                    flag = true;
                    selected_time = null;
                    selected_time = "11:00";
                }

            }
        });

        // Same toggle as slot a, for 12:00.
        d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(d.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) d.getBackground();
                    colorCode = cd.getColor();
                }

                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    d.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
                else
                {
                    d.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    c.setBackgroundColor(getResources().getColor(R.color.gray));
                    a.setBackgroundColor(getResources().getColor(R.color.gray));
                    e.setBackgroundColor(getResources().getColor(R.color.gray));
                    f.setBackgroundColor(getResources().getColor(R.color.gray));
                    g.setBackgroundColor(getResources().getColor(R.color.gray));
                    h.setBackgroundColor(getResources().getColor(R.color.gray));
                    i.setBackgroundColor(getResources().getColor(R.color.gray));
                    j.setBackgroundColor(getResources().getColor(R.color.gray));

                    flag = true;
                    selected_time = null;
                    selected_time = "12:00";
                }

            }
        });

        // Same toggle as slot a, for 13:00; there is no slot view between 13:00 and 16:00.
        e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(e.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) e.getBackground();
                    colorCode = cd.getColor();
                }

                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    e.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
                else
                {
                    e.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    c.setBackgroundColor(getResources().getColor(R.color.gray));
                    d.setBackgroundColor(getResources().getColor(R.color.gray));
                    a.setBackgroundColor(getResources().getColor(R.color.gray));
                    f.setBackgroundColor(getResources().getColor(R.color.gray));
                    g.setBackgroundColor(getResources().getColor(R.color.gray));
                    h.setBackgroundColor(getResources().getColor(R.color.gray));
                    i.setBackgroundColor(getResources().getColor(R.color.gray));
                    j.setBackgroundColor(getResources().getColor(R.color.gray));


                    flag = true;
                    selected_time = null;
                    selected_time = "13:00";
                }

            }
        });

        // Same toggle as slot a, for 16:00.
        f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(f.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) f.getBackground();
                    colorCode = cd.getColor();
                }

                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    f.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
                else
                {
                    f.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    c.setBackgroundColor(getResources().getColor(R.color.gray));
                    d.setBackgroundColor(getResources().getColor(R.color.gray));
                    e.setBackgroundColor(getResources().getColor(R.color.gray));
                    a.setBackgroundColor(getResources().getColor(R.color.gray));
                    g.setBackgroundColor(getResources().getColor(R.color.gray));
                    h.setBackgroundColor(getResources().getColor(R.color.gray));
                    i.setBackgroundColor(getResources().getColor(R.color.gray));
                    j.setBackgroundColor(getResources().getColor(R.color.gray));

                    flag = true;
                    selected_time = null;
                    selected_time = "16:00";
                }
            }
        });

        // Same toggle as slot a, for 17:00.
        g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(g.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) g.getBackground();
                    colorCode = cd.getColor();
                }

                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    g.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
                else
                {
                    g.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    c.setBackgroundColor(getResources().getColor(R.color.gray));
                    d.setBackgroundColor(getResources().getColor(R.color.gray));
                    e.setBackgroundColor(getResources().getColor(R.color.gray));
                    f.setBackgroundColor(getResources().getColor(R.color.gray));
                    a.setBackgroundColor(getResources().getColor(R.color.gray));
                    h.setBackgroundColor(getResources().getColor(R.color.gray));
                    i.setBackgroundColor(getResources().getColor(R.color.gray));
                    j.setBackgroundColor(getResources().getColor(R.color.gray));

                    flag = true;
                    selected_time = null;
                    selected_time = "17:00";
                }
            }
        });

        // Same toggle as slot a, for 18:00.
        h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(h.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) h.getBackground();
                    colorCode = cd.getColor();
                }

                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    h.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
                else
                {
                    h.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    c.setBackgroundColor(getResources().getColor(R.color.gray));
                    d.setBackgroundColor(getResources().getColor(R.color.gray));
                    e.setBackgroundColor(getResources().getColor(R.color.gray));
                    f.setBackgroundColor(getResources().getColor(R.color.gray));
                    g.setBackgroundColor(getResources().getColor(R.color.gray));
                    a.setBackgroundColor(getResources().getColor(R.color.gray));
                    i.setBackgroundColor(getResources().getColor(R.color.gray));
                    j.setBackgroundColor(getResources().getColor(R.color.gray));

                    flag = true;
                    selected_time = null;
                    selected_time = "18:00";
                }
            }
        });

        // Same toggle as slot a, for 19:00. Inside this listener, i still means the slot view
        // field, because no local variable named i is in scope here.
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(i.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) i.getBackground();
                    colorCode = cd.getColor();
                }

                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    i.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
                else
                {
                    i.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    c.setBackgroundColor(getResources().getColor(R.color.gray));
                    d.setBackgroundColor(getResources().getColor(R.color.gray));
                    e.setBackgroundColor(getResources().getColor(R.color.gray));
                    f.setBackgroundColor(getResources().getColor(R.color.gray));
                    g.setBackgroundColor(getResources().getColor(R.color.gray));
                    h.setBackgroundColor(getResources().getColor(R.color.gray));
                    a.setBackgroundColor(getResources().getColor(R.color.gray));
                    j.setBackgroundColor(getResources().getColor(R.color.gray));

                    flag = true;
                    selected_time = null;
                    selected_time = "19:00";
                }
            }
        });

        // Same toggle as slot a, for 20:00, the last slot.
        j.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(j.getBackground() instanceof ColorDrawable) {

                    ColorDrawable cd = (ColorDrawable) j.getBackground();
                    colorCode = cd.getColor();
                }

                if(colorCode==getResources().getColor(R.color.colorPinkTrans)){

                    j.setBackgroundColor(getResources().getColor(R.color.gray));
                    flag=false;

                }
                else
                {
                    j.setBackgroundColor(getResources().getColor(R.color.colorPinkTrans));

                    b.setBackgroundColor(getResources().getColor(R.color.gray));
                    c.setBackgroundColor(getResources().getColor(R.color.gray));
                    d.setBackgroundColor(getResources().getColor(R.color.gray));
                    e.setBackgroundColor(getResources().getColor(R.color.gray));
                    f.setBackgroundColor(getResources().getColor(R.color.gray));
                    g.setBackgroundColor(getResources().getColor(R.color.gray));
                    h.setBackgroundColor(getResources().getColor(R.color.gray));
                    i.setBackgroundColor(getResources().getColor(R.color.gray));
                    a.setBackgroundColor(getResources().getColor(R.color.gray));

                    flag = true;
                    selected_time = null;
                    selected_time = "20:00";
                }

            }
        });


        // Opens a date picker that starts on today. A picked date replaces date1 and the shown
        // text, then reloads the spinner and slot states for that date.
        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            final Calendar cldr = Calendar.getInstance();
            int day = cldr.get(Calendar.DAY_OF_MONTH);
            int month = cldr.get(Calendar.MONTH);
            int year = cldr.get(Calendar.YEAR);

            picker = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, hence the +1. Both parts are padded to
                        // two digits: day 5 of month index 2 becomes "05-03-" followed by the
                        // four-digit year, which matches the dd-MM-yyyy form used at start.
                        String mo=String.valueOf(monthOfYear+1);
                        String day=String.valueOf(dayOfMonth);
                        if(mo.length()==1){
                            mo="0"+mo;
                        }
                        if(day.length()==1){
                            day="0"+day;
                        }
                        date1=null;
                        date1=day +"-"+ mo + "-"+ year ;
                        e_date.setText(date1);
                        // Each new date refetches services and slot availability, so
                        // strike-throughs and a selection the server has taken are updated for the
                        // picked day.
                        fetch_spinner();
                    }
                }, year, month, day);

                // The minimum date is one second before now, so today can still be picked while
                // earlier days are blocked.
                picker.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
                picker.show();

            }
        });

        // First slot fetch for today's date; it also fills the purpose spinner, which is empty
        // until a reply arrives.
        fetch_spinner();

        // The SMS permissions are requested through the activity with code 101. Their result goes
        // to the activity, not to this fragment's onRequestPermissionsResult, which handles only
        // REQUEST_GRANT_PERMISSION.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, 101);



        // Cab path: date, then purpose, then slot are checked in that order, and only the first
        // failing check shows a message. When all pass, the terms dialog decides whether payment
        // starts.
        cab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // matches("") is true only for an empty date1; date1 is set to today in
                // onCreateView, so this catches it only if it is later emptied.
                if (date1.matches("")) {

                    // The second setMessage replaces the first, and the title shown is the one set
                    // on the dialog after create().
                    title="Insert Date";
                    builder.setMessage(R.string.app_name).setTitle(appointment_title);

                                        builder.setMessage(title).setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.setTitle("SMILE CARE CLINIC");
                                alert.show();


                }
                else if(sp_item.matches("0"))
                {
                    // sp_item "0" is the placeholder's id, so the purpose check fails until a real
                    // service is chosen.
                    title="Insert Purpose";
                    builder.setMessage(R.string.app_name).setTitle(appointment_title);

                                    builder.setMessage(title).setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.setTitle("SMILE CARE CLINIC");
                                alert.show();
                }
                else if(flag==false){


                    // flag is false when no slot is selected, or when the chosen one was taken on
                    // the current date, so the user must tap a slot again.
                    title="Select Appointment Time";
                    builder.setMessage(R.string.app_name).setTitle(appointment_title);

                                        builder.setMessage(title).setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.setTitle("SMILE CARE CLINIC");
                                alert.show();




                }
                else
                {



                        // Every check passed; the terms text becomes the dialog message, and only
                        // its Yes button acts.
                        builder.setMessage(R.string.app_name).setTitle("Terms & Condition");
                        //Setting message manually and performing action on button click
                        builder.setMessage(terms_condition).setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {



                                                // A non-empty lattitude means a location has been
                                                // read; only then are the booking values saved and
                                                // the payment activity opened.
                                                if (!(lattitude.matches("")))
                                                {

                                                    // The amount comes from the payment field of the
                                                    // latest slot reply, or "0" if no reply has set it
                                                    // yet.
                                                    Intent myIntent2 = new Intent(getActivity(), Paytm.class);
                                                    myIntent2.putExtra("amt",payment);

                                                    // The payment activity gets the booking values
                                                    // through the "paytm" preferences rather than intent
                                                    // extras, except the amount.
                                                    SharedPreferences Sp=getActivity().getSharedPreferences("paytm", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor Ed =Sp.edit();
                                                    // clear() removes any keys left by an earlier
                                                    // attempt, so only the values written below are
                                                    // present.
                                                    Ed.clear();
                                                    Ed.putString("user_id",user_id);
                                                    Ed.putString("service_id",sp_item);
                                                    Ed.putString("time",selected_time);
                                                    Ed.putString("date",date1);
                                                    Ed.putString("varsete",varsete);
                                                    Ed.putString("paytm_appointment_id",paytm_appointment_id);
                                                    Ed.putString("lattitude",lattitude);
                                                    Ed.putString("longitude",longitude);
                                                    // commit() writes synchronously, so the values are
                                                    // stored before startActivity runs on the next line.
                                                    Ed.commit();

                                                    startActivity(myIntent2);

                                                }
                                                else
                                                {

                                                    // With no coordinates yet, the location request and
                                                    // settings check run again, and the user is asked to
                                                    // tap once more after the location arrives.
                                                    createLocationRequest();

                                                    settingsCheck();

                                                    builder.setMessage(R.string.app_name).setTitle("Network Error...");

                                                    builder.setMessage("Please Click Again").setCancelable(false)
                                                            .setPositiveButton("Yes",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {

                                                                }
                                                            });

                                                    AlertDialog alert = builder.create();
                                                    alert.setTitle("SMILE CARE CLINIC");
                                                    alert.show();

                                                }
                                            }
                                        });


                        // Builds and shows the terms dialog; it is not cancelable, so only its Yes
                        // button closes it.
                        AlertDialog alert = builder.create();
                        alert.setTitle("SMILE CARE CLINIC");
                        alert.show();






                }

            }
        });


        // Direct booking path: the same date, purpose and slot checks as the cab button, and on
        // success a booking post with no terms dialog, payment or location step.
        booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty date1 is caught first and stops the path before the purpose check.
                if (date1.matches("")) {

                    title="Insert Date";
                    builder.setMessage(R.string.app_name).setTitle(appointment_title);
                    builder.setMessage(title).setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.setTitle("SMILE CARE CLINIC");
                    alert.show();


                }
                else if(sp_item.matches("0"))
                {
                    // A purpose is required; the placeholder id "0" fails here.
                    title="Insert Purpose";
                    builder.setMessage(R.string.app_name).setTitle(appointment_title);
                    builder.setMessage(title).setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.setTitle("SMILE CARE CLINIC");
                    alert.show();
                }

                else if(flag==false){



                    // No slot is selected, or the chosen one became unavailable, so the user is
                    // asked to pick a time.
                    title="Select Appointment Time";
                    builder.setMessage(R.string.app_name).setTitle(appointment_title);

                    builder.setMessage(title).setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.setTitle("SMILE CARE CLINIC");
                    alert.show();



                }
                else
                {

                    // All checks passed; the appointment is posted with the current user_id,
                    // sp_item, selected_time, date1 and varsete.
                    Book_Appointment();

                }

            }
        });


        return rootView;
    }

    /**
     * Posts the booking and shows the server's message. The progress dialog cannot be cancelled,
     * so every response path dismisses it.
     */
    private void Book_Appointment() {

        //  Showing progress dialog while the appointment is being booked.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", false, false);


        // POST request whose form fields come from getParams below, read when the request is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url2,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A reply that is not valid JSON throws at parsing, leaves message null,
                        // and ends in the failure toast below.
                        json_string3 = response;
                        message=null;
                        try {

                            JSONObject mainjsonobject = new JSONObject(json_string3);

                            // message is read before age, so a reply lacking "age" still keeps its
                            // message. For example, a reply of {"message":"Booked"} sets message
                            // to "Booked", throws on age, and still shows "Booked".
                            message=mainjsonobject.getString("message");
                            age=mainjsonobject.getString("age");


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("error", e.toString());
                        }



                        // A reply without a message confirms nothing, so the form stays for
                        // another try.
                        if(message==null){
                            loading.dismiss();
                            Toast.makeText(getActivity(), "Booking failed, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The reply's message becomes the dialog text. Its Yes button leaves the
                        // form by opening Main.
                        builder.setMessage(R.string.app_name).setTitle(appointment_title);
                        builder.setMessage(message).setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Main is started on top; the current activity is
                                                // not finished here.
                                                Intent myIntent2= new Intent(getActivity(), Main.class);
                                                startActivity(myIntent2);


                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.setTitle("SMILE CARE CLINIC");
                        alert.show();

                        // The dialog is dismissed after the result alert is shown, on the success
                        // path only; the null-message path dismisses earlier.
                        loading.dismiss();


                    }
                },
                new Response.ErrorListener() {
                    // A network or server error only closes the progress dialog; the form stays as
                    // it was and the user can try again.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing progress dialog
                        loading.dismiss();
                    }
                }) {
            // The fields are read at send time, so they carry the values current when the queue
            // sends the request.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("user_id", user_id);
                // service_id is the spinner's chosen id, never the placeholder "0", because the
                // button checks reject that.
                params.put("service_id",sp_item);
                // selected_time is the label form set by the slot handlers, such as "9:00" or
                // "16:00".
                params.put("time", selected_time);
                params.put("date",date1);
                params.put("varsete",varsete);


                //returning parameters
                return params;
            }
        };


        // One request queue serves every call of this fragment; onDetach stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        //Adding request to the queue
        requestQueue.add(stringRequest);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    /**
     * Stops the shared queue when the fragment leaves its activity, so requests still queued are
     * no longer dispatched to a detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (requestQueue != null) requestQueue.stop();
        // Nulling the field makes the next Book_Appointment or fetch_spinner build a new queue on
        // the current activity.
        requestQueue = null;
    }

    /**
     * Here i is the spinner position, which shadows the slot view field i. Position 0 is the
     * placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        sp_item=null;
        // The position indexes fill_spinner, the same list the adapter shows, so entry and id stay
        // aligned. Position 0 yields "0", which the submit checks reject.
        sp_item=fill_spinner.get(i).getId();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }



    /**
     * Posts the chosen date, user id and birth date, then uses the one reply twice: first for age,
     * gender, payment and services, then for the per-slot availability rows. The progress dialog
     * is dismissed after both parts.
     */
    private void fetch_spinner() {


        //  Showing progress dialog while the time slots are loaded.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", false, false);


        // Every date change or screen creation sends a fresh request; replies are applied in the
        // order they arrive.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Both strings hold the same reply, so each of the two parse blocks starts
                        // from the full text.
                        json_string=response;
                        json_string2=response;

                        // The list is cleared before parsing, so the placeholder and services from
                        // this reply replace those of the previous date.
                        fill_spinner.clear();

                        try {

                            JSONObject mainjsonobject = new JSONObject(json_string);

                            // A missing age, gender or payment key throws before the services
                            // loop, so no new adapter is set from that reply.
                            AGE=mainjsonobject.getString("age");
                            gender=mainjsonobject.getString("gender");
                            payment=mainjsonobject.getString("payment");

                            // AGE arrives as a string and is parsed here. An empty or non-numeric
                            // value counts as 0, so the purposes below still load.
                            try { c_age= Integer.parseInt(AGE); } catch (NumberFormatException ex) { c_age=0; }

                            // Cab is shown when the parsed age is 60 or more, or the gender is
                            // exactly "Female". AGE "65" shows it; AGE "abc" becomes 0 and shows
                            // it only for "Female". Nothing here hides cab again.
                            if(c_age>=60||(gender.matches("Female"))){

                                cab.setVisibility(View.VISIBLE);

                            }

                            // Parsed again from the same text to read the services array; a
                            // missing "services" key throws and skips the adapter.
                            jsonObject = new JSONObject(json_string);
                            jsonArray = jsonObject.getJSONArray("services");

                            // The placeholder goes first with id "0", so spinner position 0 is the
                            // entry both buttons reject.
                            fill_spinner.add(
                                    new fill_spinner("0", "Select Purpose")
                            );



                            // Services are appended in reply order, so spinner positions 1 onward
                            // follow the array order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);

                                String name = jsonobject.getString("service_name");
                                String id=jsonobject.getString("id");

                                fill_spinner.add(
                                        new fill_spinner(id, name)
                                );

                            }

                            // The adapter is set once the list is complete, so an empty "services"
                            // array leaves only the placeholder on the spinner.
                            ArrayAdapter aa = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,fill_spinner);
                            // A new adapter puts the spinner back on its first entry, the
                            // placeholder, so a purpose picked before a date change has to be
                            // picked again.
                            spin.setAdapter(aa);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("error", e.toString());
                        }

                        // Cleared independently of the first block, so slot rows load even if the
                        // services part failed.
                        fill_booking.clear();

                        try {

                            // A reply without "server_response" throws here, and every slot view
                            // keeps its state from the previous date.
                            jsonObject2 = new JSONObject(json_string2);
                            jsonArray2 = jsonObject2.getJSONArray("server_response");



                            // Rows are applied in array order, so if two rows name the same time,
                            // the later one sets that view's final state.
                            for (int i = 0; i < jsonArray2.length(); i++) {

                                JSONObject jsonobject = jsonArray2.getJSONObject(i);

                                String time = jsonobject.getString("time");
                                String time_status = jsonobject.getString("time_status");
                                String des = jsonobject.getString("des");


                                // Each row is kept in fill_booking with its time, status and des
                                // text.
                                fill_booking.add(
                                        new fill_booking(time,time_status, des)
                                );

                                // Each server row is matched to one slot view: 09:00→a, 10:00→b,
                                // 11:00→c, 12:00→d, 13:00→e, 16:00→f, 17:00→g, 18:00→h, 19:00→i,
                                // 20:00→j. time_status "0" strikes the label through and disables
                                // it, and unchooses it if it was the selected slot; "1" clears the
                                // strike-through and enables it. Any other time or status leaves
                                // the view as it was, so a slot the server omits keeps its state
                                // from the previous date. matches() takes a regex,
                                // but these literals have no metacharacters, so it behaves as an
                                // exact comparison.
                                if((time.matches("09:00"))&&(time_status.matches("0"))){

                                    // OR-ing the strike-through bit keeps the view's other paint
                                    // flags. A disabled view gets no clicks, so the user cannot
                                    // select the slot.
                                    a.setPaintFlags(a.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    a.setEnabled(false);
                                    // Compared with the "9:00" form the click handler stores, not
                                    // the server's "09:00", so a taken 9:00 selection is grayed
                                    // and flag lowered.
                                    if("9:00".equals(selected_time)){ flag=false; a.setBackgroundColor(getResources().getColor(R.color.gray)); }
                                }

                                else if((time.matches("09:00"))&&(time_status.matches("1"))){

                                    // AND with the inverted bit clears only the strike-through, so
                                    // a slot struck on an earlier date becomes usable again.
                                    a.setPaintFlags(a.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    a.setEnabled(true);
                                }

                                else if((time.matches("10:00"))&&(time_status.matches("0"))){

                                    // Taken 10:00 slot: struck through and disabled, with the same
                                    // unselect rule as 9:00.
                                    b.setPaintFlags(b.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    b.setEnabled(false);
                                    if("10:00".equals(selected_time)){ flag=false; b.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }

                                else if((time.matches("10:00"))&&(time_status.matches("1"))){

                                    b.setPaintFlags(b.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    b.setEnabled(true);
                                }

                                else if((time.matches("11:00"))&&(time_status.matches("0"))){

                                    // Taken 11:00 slot: struck through and disabled, and
                                    // unselected if it was the chosen time.
                                    c.setPaintFlags(c.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    c.setEnabled(false);
                                    if("11:00".equals(selected_time)){ flag=false; c.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }

                                else  if((time.matches("11:00"))&&(time_status.matches("1"))){

                                    c.setPaintFlags(c.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    c.setEnabled(true);
                                }


                                else if((time.matches("12:00"))&&(time_status.matches("0"))){

                                    // Taken 12:00 slot, handled the same way.
                                    d.setPaintFlags(d.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    d.setEnabled(false);
                                    if("12:00".equals(selected_time)){ flag=false; d.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }

                                else  if((time.matches("12:00"))&&(time_status.matches("1"))){

                                    d.setPaintFlags(d.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    d.setEnabled(true);
                                }

                                else if((time.matches("13:00"))&&(time_status.matches("0"))){

                                    // Taken 13:00 slot, handled the same way.
                                    e.setPaintFlags(e.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    e.setEnabled(false);
                                    if("13:00".equals(selected_time)){ flag=false; e.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }
                                else   if((time.matches("13:00"))&&(time_status.matches("1"))){

                                    e.setPaintFlags(e.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    e.setEnabled(true);
                                }

                                else if((time.matches("16:00"))&&(time_status.matches("0"))){

                                    // Taken 16:00 slot, handled the same way.
                                    f.setPaintFlags(f.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    f.setEnabled(false);
                                    if("16:00".equals(selected_time)){ flag=false; f.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }

                                else if((time.matches("16:00"))&&(time_status.matches("1"))){

                                    f.setPaintFlags(f.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    f.setEnabled(true);
                                }


                                else if((time.matches("17:00"))&&(time_status.matches("0"))){

                                    // Taken 17:00 slot, handled the same way.
                                    g.setPaintFlags(g.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    g.setEnabled(false);
                                    if("17:00".equals(selected_time)){ flag=false; g.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }

                                else if((time.matches("17:00"))&&(time_status.matches("1"))){

                                    g.setPaintFlags(g.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    g.setEnabled(true);
                                }

                                else if((time.matches("18:00"))&&(time_status.matches("0"))){

                                    // Taken 18:00 slot, handled the same way.
                                    h.setPaintFlags(h.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    h.setEnabled(false);
                                    if("18:00".equals(selected_time)){ flag=false; h.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }

                                else if((time.matches("18:00"))&&(time_status.matches("1"))){

                                    h.setPaintFlags(h.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    h.setEnabled(true);
                                }

                                else if((time.matches("19:00"))&&(time_status.matches("0"))){

                                    // book.this.i is needed because the loop variable i, the row
                                    // index, shadows the slot view field i inside this loop.
                                    book.this.i.setPaintFlags(book.this.i.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    book.this.i.setEnabled(false);
                                    if("19:00".equals(selected_time)){ flag=false; book.this.i.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }

                                else   if((time.matches("19:00"))&&(time_status.matches("1"))){

                                    // Frees the 19:00 slot through book.this.i for the same
                                    // shadowing reason.
                                    book.this.i.setPaintFlags(book.this.i.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    book.this.i.setEnabled(true);
                                }

                                else if((time.matches("20:00"))&&(time_status.matches("0"))){

                                    // Taken 20:00 slot, the last slot row checked in this chain.
                                    j.setPaintFlags(j.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    j.setEnabled(false);
                                    if("20:00".equals(selected_time)){ flag=false; j.setBackgroundColor(getResources().getColor(R.color.gray)); }

                                }
                                else   if((time.matches("20:00"))&&(time_status.matches("1"))){

                                    j.setPaintFlags(j.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                                    j.setEnabled(true);
                                }




                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("error", e.toString());
                        }

                        // Runs after both parse blocks whether or not they threw, so a bad reply
                        // still closes the dialog.
                        loading.dismiss();


                    }
                },
                new Response.ErrorListener() {
                    // On a network error only the dialog closes; the spinner and slot views keep
                    // their earlier content.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing progress dialog
                        loading.dismiss();
                    }
                }) {
            // future_date takes date1 at send time, in dd-MM-yyyy form.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("future_date", date1);
                params.put("user_id", user_id);
                // birth_date comes from the session's "birthdate" entry read in onCreateView.
                params.put("birth_date",birth_date);


                //returning parameters
                return params;
            }
        };


        // Shares the lazily built queue with Book_Appointment.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        //Adding request to the queue
        requestQueue.add(stringRequest);




    }

    //location get

    /**
     * Sets up a high-accuracy location request with a 10 second update interval
     * and a 5 second fastest interval.
     */
    protected void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Asks whether the device's location settings satisfy locationRequest. If they do, the
     * location is read; if they can be fixed, the system resolution dialog is shown.
     */
    public void settingsCheck(){
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // locationRequest must already be built, as createLocationRequest guarantees when it is
        // called first.
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(getActivity())
                .checkLocationSettings(builder.build());

        // An activity-scoped listener, removed when the activity stops, so it does not fire after
        // the activity has stopped.
        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.d("TAG", "onSuccess: settingsCheck");
                getCurrentLocation();
            }
        });

        // Only a ResolvableApiException leads to a prompt; any other failure leaves the
        // coordinates empty, and the cab path keeps asking for another tap.
        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    Log.d("TAG", "onFailure: settingsCheck");

                    try {
                        ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                        // Started from the fragment, so the outcome arrives in this fragment's
                        // onActivityResult with REQUEST_CHECK_SETTINGS.
                        startIntentSenderForResult(resolvableApiException.getResolution().getIntentSender(),
                                REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException sendEx) {

                    }
                }
            }
        });
    }

    /**
     * Reads the last known location into the coordinate strings, or first asks for fine-location
     * permission; a grant leads back here through onRequestPermissionsResult.
     */
    @SuppressLint("MissingPermission")
    public void getCurrentLocation() {
        // The request is made only when both fine and coarse are denied; with coarse alone
        // granted, the read goes ahead.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GRANT_PERMISSION);
        else {
            // getLastLocation can give null when no location is known yet, which is handled below.
            fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    Log.d("TAG", "onSuccess: getLastLocation");
                    if (location != null) {
                        currentLocation = location;
                        Log.d("TAG", "onSuccess:latitude " + location.getLatitude());
                        Log.d("TAG", "onSuccess:longitude " + location.getLongitude());

                        // String.valueOf gives the decimal text of each coordinate; a non-empty
                        // lattitude is what lets the cab path continue.
                        lattitude=String.valueOf(location.getLatitude());
                        longitude=String.valueOf(location.getLongitude());

                    } else {
                        Log.d("TAG", "location is null");
                        // Without a last location the coordinate strings stay empty, and only a
                        // callback object is prepared.
                        buildLocationCallback();
                    }
                }
            });
        }
    }

    /**
     * Builds the callback kept in locationCallback for location results.
     */
    private void buildLocationCallback() {
        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                // Each delivered location overwrites currentLocation, so the last one in the
                // result is kept. lattitude and longitude are not touched here; only
                // getCurrentLocation's success path fills them.
                for (Location location : locationResult.getLocations()) {
                    currentLocation = location;
                    Log.d("TAG", "onLocationResult: " + currentLocation.getLatitude());
                }
            }
        };
    }

    /**
     * Result of the fragment's own requestPermissions call for fine location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a granted REQUEST_GRANT_PERMISSION leads to a new location read; reading after a
        // refusal would ask again at once. Any other request code is passed to super and otherwise
        // ignored.
        switch (requestCode) {
            case REQUEST_GRANT_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    getCurrentLocation();
                break;
        }
    }

    /**
     * Handles the outcome of the location-settings prompt started in settingsCheck.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "onActivityResult: ");
        // Settings were enabled, so the location read is tried again.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            getCurrentLocation();
        }

        // The user declined to change the settings; the coordinates stay empty and a toast asks
        // for location to be turned on.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), "Please enable Location settings...!!!", Toast.LENGTH_SHORT).show();
        }
    }

}
