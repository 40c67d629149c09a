/*
 * Login screen that loads a country list, collects credentials, device build fields and last known
 * location, and posts them to a login endpoint. onCreate disables the login button and starts
 * CountriesClass. Its OkHttp callback fills the spinner from the server, or offlineOverride fills
 * it from a fixed three-country list. Either path re-enables the button and sets countryCode. A
 * login click calls getDetails, which passes through the location permission aspect into
 * getDetails_aroundBody0. That method builds deviceDetail and starts NetworkClass, whose callback
 * stores the returned client in the Room database and opens Welcome, or shows an error.
 */
package com.tordanix.utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.livinglifetechway.quickpermissions.annotations.WithPermissions;
import com.livinglifetechway.quickpermissions.aspect.PermissionsManager;
import com.reelapp.R;
import com.tordanix.utility.database.AppDatabase;
import com.tordanix.utility.helper.AppExecutors;
import com.tordanix.utility.helper.ServerAddress;
import com.tordanix.utility.model.Client;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LogInActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Join point descriptor for getDetails, built once in initJoinPoints and combined with the
     * current instance in each getDetails call.
     */
    private static JoinPoint.StaticPart getDetailsStaticPart;
    Button logInBtn;
    EditText passwordET, userNameET;
    CheckBox showPasswordBox;
    MaterialSpinner spinner;
    private ProgressBar progressBar;
    private int height, width;
    /**
     * Filled from the two input fields by getDetails_aroundBody0 each time a login is attempted.
     */
    String userNameStr = null, passwordStr = null;
    /**
     * Starts at 0, so the first back press always gives a gap above 3000 ms and shows the exit
     * toast rather than finishing.
     */
    private long backPressedTime = 0L;
    /**
     * Written by the NetworkClass response callback from the server JSON and read in its finally
     * block to choose the outcome.
     */
    private String responseStatus = null, clientId = null, clientEmail = null, clientName = null, clientCompany = null;
    private String clientStatus;
    /**
     * Sent as "countryCode" and saved on the Client; changed only by the spinner listeners, so it
     * stays "KE" until the user picks another item.
     */
    String countryCode = "KE";
    private Context context;
    private AppDatabase mDb;
    View parent;
    public AppExecutors executors;

    static {
        // Runs before any instance exists, so getDetailsStaticPart is set before the first
        // getDetails call.
        initJoinPoints();
    }

    // Static join point information used when the permission aspect wraps getDetails()
    private static void initJoinPoints() {
        Factory factory = new Factory("LogInActivity.java", LogInActivity.class);
        getDetailsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDetails", "com.tordanix.utility.LogInActivity", "", "", "", "void"),
                122);
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_form);
        mDb = AppDatabase.getAppDatabase(App.getContext());
        executors = ((App) App.getContext()).getExecutors();
        parent = findViewById(R.id.parent);
        // Caches the screen size in pixels; showAlert later sizes its dialog from these values.
        getWidthHeight();
        // Kept for Toast calls made from network callbacks and from offlineOverride.
        context = this;
        spinner = findViewById(R.id.spinner);
        userNameET = findViewById(R.id.userNameET);
        passwordET = findViewById(R.id.passwordET);
        showPasswordBox = findViewById(R.id.checkboxET);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        logInBtn = findViewById(R.id.logInBtn);
        logInBtn.setOnClickListener(this);
        logInBtn.setBackgroundColor(getResources().getColor(R.color.light_gray));
        // The button stays disabled until a country list has been loaded or the offline fallback
        // has been applied, so a login always has a country selection available.
        logInBtn.setEnabled(false);
        new CountriesClass().execute("");
    }

    /**
     * Filled by CountriesClass: the two lists hold names and codes at matching indexes, and the
     * map turns a selected name back into its code.
     */
    Map<String, String> countryCodeMap = new HashMap<>();
    ArrayList<String> countries = new ArrayList<>();
    ArrayList<String> countriesCode = new ArrayList<>();

    /**
     * Shows the progress bar, then requests the country list. The work finishes in the OkHttp
     * callback or in offlineOverride, not in doInBackground.
     */
    public class CountriesClass extends AsyncTask<String, Integer, String> {
        // Fetches the list of supported countries and fills the country spinner
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // With no active connection the request is skipped and the fixed fallback list is used
            // at once.
            if (checkInternetConnection()) {
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
                        .cache(null)
                        .build();
                Request request = new Request.Builder().url(ServerAddress.resolve("https://api.vendor.example/app/fetch_countries.php")).get().build();
                // enqueue returns immediately, so doInBackground returns null before any response
                // arrives; the progress bar is hidden only by the callback or by offlineOverride.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException ex) {
                        offlineOverride();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        String body = response.body().string();
                        response.body().close();
                        try {
                            // The expected body is an array of objects mapping names to codes. For
                            // example, [{"Kenya":"KE"},{"Uganda":"UG"}] gives countries [Kenya,
                            // Uganda], countriesCode [KE, UG] and two map entries.
                            JSONArray jsonArray = new JSONArray(body);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Iterator iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    // A name that appears twice is added to both lists twice,
                                    // while the map keeps only the code seen last.
                                    String countryName = (String) iterator.next();
                                    String countryCode = (String) jsonObject.get((countryName));
                                    countries.add(countryName);
                                    countriesCode.add(countryCode);
                                    countryCodeMap.put(countryName, countryCode);
                                }
                            }
                        } catch (Exception e) {
                            // On any parse error the fallback list replaces the spinner contents.
                            // The return skips the server-list UI update, although entries parsed
                            // before the error stay in the lists.
                            e.printStackTrace();
                            offlineOverride();
                            return;
                        }
                        // OkHttp delivers callbacks on a background thread, so the view changes
                        // are posted to the UI thread.
                        LogInActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                logInBtn.setBackgroundResource(R.drawable.joe);
                                logInBtn.setEnabled(true);
                                spinner.setItems(countries);
                                // The listener is attached after this call, so selecting index 0
                                // here does not change countryCode.
                                spinner.setSelectedIndex(0);
                                spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner spinner, int i, long id, String s) {
                                        // Looks the code up by display name; a name missing from
                                        // the map would set countryCode to null.
                                        countryCode = countryCodeMap.get(s);
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                offlineOverride();

            }
            return null;
        }

    }

    /**
     * Built by getDetails_aroundBody0 and serialized by NetworkClass as the single form field of
     * the login request.
     */
    JSONObject deviceDetail;
    String phone_Type;

    /**
     * Body of getDetails, reached through LogInActivity$AjcClosure1 after the permission aspect
     * has handled the location permissions. It reads the fields, builds deviceDetail and starts
     * the login request.
     */
    static final void getDetails_aroundBody0(LogInActivity activity, JoinPoint joinPoint) {
        activity.userNameStr = activity.userNameET.getText().toString();
        activity.passwordStr = activity.passwordET.getText().toString();
        // Only the hex MD5 of the password is put in the request; the plain text stays in
        // passwordStr.
        String md5PasswordStr = activity.md5Hash(activity.passwordStr);
        activity.deviceDetail = new JSONObject();
        // Stays 0 when no location is available, so the request then carries "0.0" for both
        // coordinates.
        double longitude = 0, latitude = 0;
        try {
            activity.phone_Type = Build.MANUFACTURER + " " + Build.MODEL;
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                try {
                    // The last known GPS fix is tried first, and the network provider only when
                    // GPS has none; no new location update is requested.
                    Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (locationGPS != null) {
                        latitude = locationGPS.getLatitude();
                        longitude = locationGPS.getLongitude();
                    } else {
                        Location locationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (locationNetwork != null) {
                            longitude = locationNetwork.getLongitude();
                            latitude = locationNetwork.getLatitude();
                        }
                    }
                } catch (SecurityException e) {
                    // Thrown when location permission is missing; the coordinates keep their 0
                    // defaults and the request still goes out.
                    e.printStackTrace();
                }
            }
            activity.deviceDetail.put("countryCode", activity.countryCode);
            activity.deviceDetail.put("u_name", activity.userNameStr);
            activity.deviceDetail.put("p_word", md5PasswordStr);
            // imei, p_number and SERIAL are always sent as empty strings.
            activity.deviceDetail.put("imei", "");
            activity.deviceDetail.put("p_number", "");
            activity.deviceDetail.put("phone_Type", activity.phone_Type);
            activity.deviceDetail.put("BOARD", Build.BOARD);
            activity.deviceDetail.put("BOOTLOADER", Build.BOOTLOADER);
            activity.deviceDetail.put("BRAND", Build.BRAND);
            activity.deviceDetail.put("CPU_ABI", Build.CPU_ABI);
            activity.deviceDetail.put("CPU_ABI2", Build.CPU_ABI2);
            activity.deviceDetail.put("DEVICE", Build.DEVICE);
            activity.deviceDetail.put("DISPLAY", Build.DISPLAY);
            activity.deviceDetail.put("FINGERPRINT", Build.FINGERPRINT);
            activity.deviceDetail.put("ID", Build.ID);
            activity.deviceDetail.put("MANUFACTURER", Build.MANUFACTURER);
            activity.deviceDetail.put("MODEL", Build.MODEL);
            activity.deviceDetail.put("HARDWARE", Build.HARDWARE);
            activity.deviceDetail.put("PRODUCT", Build.PRODUCT);
            try {
                // Wrapped in its own try, so a failure here writes an empty RADIO and the
                // remaining fields are still added.
                activity.deviceDetail.put("RADIO", Build.RADIO);
            } catch (Exception e) {
                activity.deviceDetail.put("RADIO", "");
                e.printStackTrace();
            }
            activity.deviceDetail.put("SERIAL", "");
            activity.deviceDetail.put("TAGS", Build.TAGS);
            activity.deviceDetail.put("TYPE", Build.TYPE);
            activity.deviceDetail.put("USER", Build.USER);
            activity.deviceDetail.put("HOST", Build.HOST);
            activity.deviceDetail.put("TIME", String.valueOf(Build.TIME));
            activity.deviceDetail.put("longitude", String.valueOf(longitude));
            activity.deviceDetail.put("latitude", String.valueOf(latitude));
        } catch (Exception e) {
            // Any other exception stops filling deviceDetail, but NetworkClass below still runs
            // and posts whatever fields were already set.
            e.printStackTrace();

        }
        // NetworkClass is an inner class, so it is created through the activity instance so that
        // it can reach deviceDetail, mDb and the views.
        NetworkClass networkClass = activity.new NetworkClass();
        networkClass.execute("");
    }

    /**
     * The annotation asks for coarse and fine location. The body builds a join point for this
     * instance and hands a closure to the PermissionsManager aspect, which runs
     * getDetails_aroundBody0.
     */
    @WithPermissions(
            permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}
    )
    public void getDetails() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getDetailsStaticPart, this, this);
            PermissionsManager permissionsManager = PermissionsManager.aspectOf();
            // The order must match the indexes read in LogInActivity$AjcClosure1.run: slot 0 is
            // the activity and slot 1 is the join point.
            Object[] closureState = {this, joinPoint};
            // The permission aspect runs the body once the location permissions are granted
            permissionsManager.weaveJoinPoint(new LogInActivity$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable leave getDetails, which declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * Reads the default display metrics into the height and width fields in pixels.
     */
    public void getWidthHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    /**
     * Checked shows the password as plain text; unchecked sets the password variation again so the
     * text is masked.
     */
    public void onCheckboxClicked(View view) {
        if (view.getId() == R.id.checkboxET) {
            if (showPasswordBox.isChecked()) {
                passwordET.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the login button that routes here shows the login error dialog.
        if(v.getId() != R.id.logInBtn){
            showAlert();
        }else {
            try {
                // Connectivity is checked before getDetails, so the permission request and the
                // login attempt happen only with an active network; otherwise an OK-only alert is
                // shown.
                if (checkInternetConnection()) {
                    getDetails();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Network Error");
                    alertDialogBuilder.setMessage("Please check your internet connection.");
                    alertDialogBuilder.setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog networkAlert = alertDialogBuilder.create();
                    networkAlert.show();
                }
            }catch (Exception e){
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_log_in, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // For example, a press at 10,000 ms with backPressedTime 0 gives 10,000 > 3000, so the
        // toast shows and 10,000 is stored; a press at 12,000 gives 2000 and the activity
        // finishes.
        long tapDifference = now - backPressedTime;
        if (tapDifference > 3000) {
            backPressedTime = now;
            Toast.makeText(LogInActivity.this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Shows an "Authenticating..." dialog and posts deviceDetail to the login endpoint. The
     * response callback parses the result, stores the client and picks the next screen.
     */
    public class NetworkClass extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // ProgressDialog.show already displays the dialog. Each callback path dismisses it on
            // the UI thread.
            progressDialog = ProgressDialog.show(LogInActivity.this, "", "Authenticating...");
            progressDialog.show();
        }


        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).cache(null)
                    .build();
            // The whole device JSON goes as one form field named jsonObj, so deviceDetail must be
            // built before this task runs.
            RequestBody requestBody = new FormBody.Builder().add("jsonObj", deviceDetail.toString()).build();
            Request request = new Request.Builder().url(ServerAddress.resolve("https://api.vendor.example/app/login.php")).post(requestBody)
                    .addHeader("content-type", "application/x-www-form-urlencoded").build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException ex) {
                    // On transport failure only the dialog is dismissed and a toast shown; the
                    // response fields keep their earlier values.
                    LogInActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(LogInActivity.this.context, " Network Failure. Check your network connection and try again", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // Set only when the response status is exactly "YES", just before it is saved to
                // the database.
                Client clientObject;

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String body = response.body().string();
                    try {
                        JSONArray jsonArray = new JSONArray(body);
                        // Each element overwrites the shared fields, so with two elements only the
                        // second element's values are used.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            responseStatus = jsonObj.getString("res");
                            clientId = jsonObj.getString("id");
                            clientEmail = jsonObj.getString("email");
                            clientName = jsonObj.getString("name");
                            clientCompany = jsonObj.getString("com");
                            // getString throws JSONException when a key is missing, which falls
                            // into the catch and reports a server error.
                            clientStatus = jsonObj.getString("client_status");

                        }
                        // The exact-case "YES" check decides whether the client is saved; the
                        // outcome checks below compare without case.
                        if ("YES".equals(responseStatus)) {
                            clientObject = new Client();
                            clientObject.setClient_id(clientId);
                            clientObject.setClient_email(clientEmail);
                            clientObject.setName(clientName);
                            clientObject.setCountry(countryCode);
                            clientObject.setCompany(clientCompany);
                            // Deleting before inserting leaves a single stored client. This runs
                            // on the OkHttp callback thread, not the UI thread.
                            mDb.clientDAO().deleteAll();
                            mDb.clientDAO().insertSingleClient(clientObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Clearing the status makes the finally block show "Server Error" for any
                        // unparseable body.
                        responseStatus = null;
                    } finally {
                        // The finally block runs after both success and parse failure, so the
                        // progress dialog is dismissed on every response.
                        LogInActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        if (responseStatus != null) {
                            // Outcomes: res YES with client_status other than "0" opens Welcome;
                            // res YES with "0" shows the subscription toast; any other res shows
                            // the error dialog; a null status shows "Server Error".
                            if (responseStatus.equalsIgnoreCase("YES") && !("0".equals(clientStatus))) {
                                LogInActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LogInActivity.this, "Login Successful", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Intent intent = new Intent(LogInActivity.this, Welcome.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                // Opens Welcome without a transition animation, and finish removes
                                // the login screen from the back stack.
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();

                            } else if ("0".equals(clientStatus) && responseStatus.equalsIgnoreCase("YES")) {
                                LogInActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LogInActivity.this, "Your account is not subscribed to this service. Kindly contact Northwind for help", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                showAlert();
                            }
                        } else {
                            LogInActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LogInActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            });
            return null;
        }
    }

    /**
     * Posts to the UI thread, so it can be called from the network callback as well as from
     * onClick.
     */
    public void showAlert() {
        // Login failed
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(LogInActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.login_error_dialog);
                // The dialog is 80% of the screen width and 28% of its height. For a 1080x1920
                // screen that is 864x537, since integer division drops the fraction of 537.6.
                dialog.getWindow().setLayout((80 * width) / 100, (28 * height) / 100);
                Button dialogButton = dialog.findViewById(R.id.okButtonID);
                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of text's bytes in the platform default charset. Each byte
     * becomes exactly two characters, for 32 in all; null is returned if MD5 is unavailable.
     */
    public final String md5Hash(String text) {
        String md5Code = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // The mask turns a signed byte into 0 to 255; for example, byte -1 becomes 255,
                // giving "ff" rather than a negative value.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            md5Code = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Code;
    }

    private boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Check for network connections
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Fallback used when the country list cannot be fetched or parsed. It runs on the main-thread
     * executor, re-enables login and fills the spinner with three fixed names.
     */
    private void offlineOverride() {
        executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                logInBtn.setBackgroundResource(R.drawable.joe);
                logInBtn.setEnabled(true);
                Toast.makeText(context, " Network Failure. Failed to fetch latest country data", Toast.LENGTH_SHORT).show();
                spinner.setItems("Kenya", "Uganda", "Tanzania");
                spinner.setSelectedIndex(0);
                spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(MaterialSpinner spinner, int i, long id, String s) {
                        // Maps the fallback positions: 0 gives KE, 1 gives UG and any other index
                        // gives TZ.
                        if (i == 0) {
                            countryCode = "KE";
                        } else if (i == 1) {
                            countryCode = "UG";
                        } else {
                            countryCode = "TZ";
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        // Only the superclass lifecycle behaviour runs.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only the superclass lifecycle behaviour runs.
        super.onDestroy();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure, the cast to T performs no check, so the original throwable is
        // thrown unchanged. The RuntimeException return type lets callers write "throw
        // rethrow(t)".
        throw (T) thrown;
    }
}
