/*
 * Runs one background task on creation. The task reads the stored client details, posts them to
 * the dashboard address, and on a successful response stores the body encrypted in the Graph_Data
 * preferences. Whatever the outcome, onPostExecute then starts MainActivity and finishes this
 * screen, so the user always moves on.
 */
package com.tordanix.utility;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.reelapp.R;
import com.tordanix.utility.helper.ServerAddress;
import com.tordanix.utility.helper.SecurePreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shown after login: fetches the dashboard JSON into the Graph_Data cache that the dashboard's
 * first draw reads, then opens MainActivity.
 */
public class Welcome extends AppCompatActivity {

    static final String DASHBOARD_ADDRESS = "https://api.media-stats.example/app/dashboard.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // doInBackground ignores the single argument passed here.
        new GraphClass().execute("");
    }

    private class GraphClass extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... args) {
            // The cast holds because getContext returns the App instance that App.onCreate stored.
            App app = (App) App.getContext();
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS).cache(null).build();
            try {
                // Concatenating an empty string turns a null details object (no stored client)
                // into the text "null", and that text is what gets sent. getDetails waits up to
                // five seconds for the database read.
                String details = ProjectRepository.getDetails(app.getDatabase(), app.getExecutors()) + "";
                Request request = new Request.Builder().url(ServerAddress.resolve(DASHBOARD_ADDRESS))
                        .post(new FormBody.Builder().add("jsonObj", details).build()).build();
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        // As the dashboard's refresh does: a failed request keeps the cached JSON.
                        new SecurePreferences(Welcome.this, "Graph_Data", "SECURE_PREFS_KEY_PLACEHOLDER", true)
                                .put("json", response.body().string());
                    }
                }
            } catch (Exception e) {
                // Any failure, including the five-second wait running out, is only logged; the
                // task still returns and MainActivity still opens.
                e.printStackTrace();
            }
            // onPostExecute ignores the result, so null is enough.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            startActivity(new Intent(Welcome.this, MainActivity.class));
            finish();
        }
    }
}
