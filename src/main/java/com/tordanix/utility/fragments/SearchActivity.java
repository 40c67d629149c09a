package com.tordanix.utility.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.reelapp.R;

/**
 * Lists the stories of a mention category or a search: hosts DataFragment with this intent's
 * extras ("data", "search") as its arguments.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        if (savedInstanceState == null) {
            DataFragment fragment = new DataFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
