/*
 * Loads the saved server address into the text field. On save, it stores the trimmed text in the
 * default shared preferences under ServerAddress.KEY and closes the screen.
 */
package com.tordanix.utility;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.reelapp.R;
import com.tordanix.utility.helper.ServerAddress;

/**
 * Edits the server address setting; empty keeps the addresses as written.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        EditText address = findViewById(R.id.server_address);
        address.setText(PreferenceManager.getDefaultSharedPreferences(this).getString(ServerAddress.KEY, ""));
        findViewById(R.id.save).setOnClickListener(v -> {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(ServerAddress.KEY, address.getText().toString().trim()).apply();
            finish();
        });
    }
}
