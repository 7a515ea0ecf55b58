/*
 * Lets the user pick a location. The India tab shows a state spinner and the Foreign tab a country
 * spinner, and each tab records its choice in the static selectedCountryType. Picking any spinner
 * entry past the first stores its text in the static selectedLocation and opens
 * ClassSelectionActivity straight away; position 0 is treated as a prompt and clears the location.
 * Both statics are reset in every onCreate, so they only hold choices made since this screen was
 * last created.
 */
package com.cynedex.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.cynedex.R;

public class CountrySelectionActivity extends AppCompatActivity {
    public Spinner stateSpinner, countrySpinner;
    public TextView indiaTab, foreignTab;
    public AppCompatButton nextButton;

    public LinearLayout stateLayout, countryLayout;

    /**
     * Static so the choices outlive this activity instance. null means no tab has been tapped or
     * no location has been picked.
     */
    public static String selectedCountryType = null, selectedLocation=null;

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            getSupportActionBar().hide();
        }catch (NullPointerException e){
        }
        setContentView(R.layout.activity_country_selection);
        // Reset here so that a pick from an earlier visit does not carry over.
        selectedCountryType = null;
        selectedLocation = null;
        indiaTab = (TextView) findViewById(R.id.tv_india);
        foreignTab = (TextView) findViewById(R.id.tv_foreign);


        stateLayout = (LinearLayout)findViewById(R.id.selectStateView);
        countryLayout = (LinearLayout)findViewById(R.id.selectCountryView);

        nextButton = (AppCompatButton) findViewById(R.id.btn_next);

        stateSpinner = (Spinner) findViewById(R.id.spinner1);
        countrySpinner = (Spinner) findViewById(R.id.spinner2);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.state, R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(adapter);

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of the state array acts as a placeholder: its text is greyed, the
                // location is cleared and the next button is hidden.
                if (position == 0) {
                    ((TextView) view.findViewById(R.id.spinnerText))
                            .setTextColor(getResources().getColor(R.color.lightGray));
                    selectedLocation = null;
                    nextButton.setVisibility(View.GONE);
                } else {
                    // Selecting a real state navigates immediately, so the next button is not
                    // needed on this path.
                    selectedLocation = stateSpinner.getSelectedItem().toString();
                    Intent nextScreen = new Intent (CountrySelectionActivity.this, ClassSelectionActivity.class);
                    startActivity(nextScreen);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.country, R.layout.simple_spinner_item);

        adapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter2);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ((TextView) view.findViewById(R.id.spinnerText))
                            .setTextColor(getResources().getColor(R.color.lightGray));
                    selectedLocation = null;
                    nextButton.setVisibility(View.GONE);
                } else {
                    // Writes the same field as the state spinner, so whichever spinner was picked
                    // last wins, whatever tab is active.
                    selectedLocation = countrySpinner.getSelectedItem().toString();
                    Intent nextScreen = new Intent (CountrySelectionActivity.this, ClassSelectionActivity.class);
                    startActivity(nextScreen);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Coading for India Tab

        indiaTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tabs only swap styles and visible layouts; the hidden spinner keeps its
                // current selection.
                indiaTab.setBackgroundResource(R.drawable.btn_main_fill);
                indiaTab.setTextColor(getResources().getColor(R.color.white));
                foreignTab.setBackgroundResource(R.drawable.btn_stroke_gray);
                foreignTab.setTextColor(getResources().getColor(R.color.lightGray));
                stateLayout.setVisibility(View.VISIBLE);
                countryLayout.setVisibility(View.GONE);
                selectedCountryType = "India";

            }
        });

        // coding for foreign

        foreignTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foreignTab.setBackgroundResource(R.drawable.btn_main_fill);
                foreignTab.setTextColor(getResources().getColor(R.color.white));
                indiaTab.setBackgroundResource(R.drawable.btn_stroke_gray);
                indiaTab.setTextColor(getResources().getColor(R.color.lightGray));
                stateLayout.setVisibility(View.GONE);
                countryLayout.setVisibility(View.VISIBLE);
                selectedCountryType = "Foreign";

            }
        });
    }

    /**
     * Opens the class screen without checking selectedCountryType or selectedLocation, so either
     * can still be null.
     */
    public void onNextClick(View view){
        Intent nextScreen = new Intent (CountrySelectionActivity.this, ClassSelectionActivity.class);
        startActivity(nextScreen);
    }
}
