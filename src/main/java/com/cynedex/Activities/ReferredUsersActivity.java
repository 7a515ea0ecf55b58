/*
 * Lists referred users in a vertical RecyclerView. The adapter is built over the static
 * ShareActivity.referralList when onCreate runs, so the screen shows whatever that list holds
 * then. No request is made here, and nothing refreshes the list afterward.
 */
package com.cynedex.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.ReferredUsersAdapter;

import com.cynedex.R;

import androidx.appcompat.app.AppCompatActivity;

public class ReferredUsersActivity extends AppCompatActivity {
    public RecyclerView referralList;
    public ReferredUsersAdapter referralAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // hide the action bar
            getSupportActionBar().hide();}catch (NullPointerException e){}
        setContentView(R.layout.activity_referred_users);
        referralList = findViewById(R.id.recyclerViewReferrals);
        referralAdapter = new ReferredUsersAdapter(ShareActivity.referralList, this);
        // The LinearLayoutManager is vertical and not reversed, so items appear in list order from
        // the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        referralList.setLayoutManager(layoutManager);
        referralList.setAdapter(referralAdapter);
    }

    public void onBack(View view) {finish();}
}
