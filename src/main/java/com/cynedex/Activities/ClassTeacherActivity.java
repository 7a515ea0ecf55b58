/*
 * Shows the add-subject screen for a teacher with the action bar hidden. Taps on its button go to
 * an ActivityClickListener built with this activity and code 0.
 */
package com.cynedex.Activities;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;

import com.cynedex.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.ActivityClickListener;

public class ClassTeacherActivity extends AppCompatActivity {
    public final static int defaultValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException ignore) {
        }
        setContentView(R.layout.activity_add_subject_teacher);
        AppCompatButton continueButton = findViewById(R.id.addSubjectBtn);
        continueButton.setOnClickListener(new ActivityClickListener(this, defaultValue));
    }


}
