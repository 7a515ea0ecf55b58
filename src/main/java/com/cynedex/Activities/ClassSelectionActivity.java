/*
 * Lets the user pick a class from a spinner, then a medium, and for 11th or 12th a stream. It then
 * opens ConfirmDetailsActivity with the chosen details. The spinner handler shows or hides the
 * medium and stream rows. A medium tap either reveals the stream row or launches at once with
 * stream "none", and a stream tap always launches. Choices live in static fields that putDetails
 * turns into intent extras, together with a board taken from the intent or from
 * BoardSelectionActivity's static list and selected name.
 */
package com.cynedex.Activities;

import app.adapters.ClassAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import dataModels.BoardItem;
import dataModels.ClassItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ClassSelectionActivity extends AppCompatActivity {

    public TextView mediumEnglishView, mediumHindiView, streamScienceView, streamCommerceView, streamHumanitiesView, streamNoneView;
    public LinearLayout mediumLayout, streamLayout;
    public Spinner classSpinner;
    /**
     * Static, so values from an earlier visit stay until overwritten. Choosing spinner position 0
     * does not clear selectedClass.
     */
    public static String selectedClass, selectedMedium, selectedStream;
    public RecyclerView classRecycler;
    public ClassAdapter classAdapter;
    public String boardId, boardName;
    /**
     * Replaced by a reference to the matching board's own classes list, so both names point at the
     * same list object.
     */
    public ArrayList<ClassItem> classList = new ArrayList<>();

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        
        setContentView(R.layout.activity_class_selection);

        // Yields 0 when the "key" extra is absent.
        int isFromSelBoard = getIntent().hasExtra("key") ? getIntent().getIntExtra("key", 0) : 0;
        // Without these extras boardId stays null, which putDetails takes as the cue to find the
        // board by BoardSelectionActivity.selectedBoard.
        if (getIntent().hasExtra("boardId")) {
            boardId = getIntent().getStringExtra("boardId");
            boardName = getIntent().getStringExtra("boardName");
        }

        mediumLayout = findViewById(R.id.ll_medium);
        streamLayout = findViewById(R.id.ll_stream);

        mediumEnglishView = findViewById(R.id.tv_medium_english);
        mediumHindiView = findViewById(R.id.tv_medium_hindi);

        streamScienceView = findViewById(R.id.tv_stream_science);
        streamCommerceView = findViewById(R.id.tv_stream_commerce);
        streamHumanitiesView = findViewById(R.id.tv_stream_humanities);
        streamNoneView = findViewById(R.id.tv_stream_none);

        classRecycler = findViewById(R.id.recyclerView);

        // Default for classes that never show the stream row.
        selectedStream = "none";

        classSpinner = findViewById(R.id.spinner1);

        // Spinner entries come from the R.array.classes resource. The handler below treats
        // position 0 as "no class chosen".
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.classes,R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        classSpinner.setAdapter(adapter);
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 greys the spinner text, clears every medium and stream highlight, and
                // hides both rows.
                if (position == 0) {
                    TextView spinnerText = view.findViewById(R.id.spinnerText);
                    spinnerText.setTextColor(getResources().getColor(R.color.lightGray));
                    deselectMedium(mediumEnglishView);
                    deselectMedium(mediumHindiView);
                    deselectMedium(streamCommerceView);
                    deselectMedium(streamHumanitiesView);
                    deselectMedium(streamNoneView);
                    deselectMedium(streamScienceView);
                    streamLayout.setVisibility(View.GONE);
                    mediumLayout.setVisibility(View.GONE);
                } else {
                    // Switching to 11th or 12th clears earlier medium and stream highlights so
                    // that both choices are made again. Other classes keep any medium highlight.
                    // Either way the stream row stays hidden until a medium is tapped.
                    if(classSpinner.getSelectedItem().toString().equals("11th") || classSpinner.getSelectedItem().toString().equals("12th")) {
                        streamLayout.setVisibility(View.GONE);
                        deselectMedium(mediumEnglishView);
                        deselectMedium(mediumHindiView);
                        deselectMedium(streamCommerceView);
                        deselectMedium(streamHumanitiesView);
                        deselectMedium(streamNoneView);
                        deselectMedium(streamScienceView);
                    }
                    else
                    {
                        streamLayout.setVisibility(View.GONE);
                    }
                    mediumLayout.setVisibility(View.VISIBLE);
                    // Recorded as the item's text, for example "11th". putDetails later maps it to
                    // a class id.
                    selectedClass = classSpinner.getSelectedItem().toString();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mediumEnglishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMedium(mediumEnglishView);
                deselectMedium(mediumHindiView);
                // For 11th and 12th the tap only reveals the stream row and waits for a stream
                // tap. Any other class launches at once with stream "none", which putDetails sends
                // as streamId "3".
                if(classSpinner.getSelectedItem().toString().equals("11th") || classSpinner.getSelectedItem().toString().equals("12th")) {
                    streamLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    streamLayout.setVisibility(View.GONE);
                    Intent i = new Intent(ClassSelectionActivity.this, ConfirmDetailsActivity.class);
                    putDetails(i, "none");
                    i.putExtra("key", 1);
                    startActivity(i);
                }
            }
        });

        mediumHindiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the English handler with the two medium views swapped.
                selectMedium(mediumHindiView);
                deselectMedium(mediumEnglishView);
                if(classSpinner.getSelectedItem().toString().equals("11th") || classSpinner.getSelectedItem().toString().equals("12th")) {
                    streamLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    streamLayout.setVisibility(View.GONE);
                    Intent i = new Intent(ClassSelectionActivity.this, ConfirmDetailsActivity.class);
                    putDetails(i, "none");
                    i.putExtra("key", 1);
                    startActivity(i);
                }
            }
        });

        streamCommerceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectStream overwrites this value with the view's displayed text, and that text
                // is what putDetails receives. The same holds for the other three stream handlers.
                selectedStream = "Commerce";
                selectStream(streamCommerceView);
                deselectStream(streamNoneView);
                deselectStream(streamScienceView);
                deselectStream(streamHumanitiesView);
            }
        });

        streamNoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the "none" view also launches ConfirmDetailsActivity, because
                // selectStream always starts it.
                selectedStream = "none";
                selectStream(streamNoneView);
                deselectStream(streamCommerceView);
                deselectStream(streamScienceView);
                deselectStream(streamHumanitiesView);
            }
        });

        streamScienceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStream = "Science";
                selectStream(streamScienceView);
                deselectStream(streamNoneView);
                deselectStream(streamCommerceView);
                deselectStream(streamHumanitiesView);
            }
        });

        streamHumanitiesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStream = "Humanities";
                selectStream(streamHumanitiesView);
                deselectStream(streamNoneView);
                deselectStream(streamScienceView);
                deselectStream(streamCommerceView);
            }
        });

        String bId = boardId;

        // Looks for the board whose id equals the boardId extra and takes its classes. With no
        // extra, bId is null, no id matches and classList stays empty. The adapter and a
        // two-column grid are set on each pass, so the last pass leaves the grid showing the
        // matched list.
        for(int i = 0; i < BoardSelectionActivity.boardList.size(); i++)
        {
            if(BoardSelectionActivity.boardList.get(i).id.equals(bId))
            {
                classList = BoardSelectionActivity.boardList.get(i).classes;
            }
            classAdapter = new ClassAdapter(classList, this, bId, boardName);
            GridLayoutManager g = new GridLayoutManager(this, 2);
            classRecycler.setLayoutManager(g);
            classRecycler.setAdapter(classAdapter);
        }
    }

    /**
     * Greys a view. It is used on stream views as well as medium views.
     */
    public void deselectMedium(TextView t)
    {
        t.setTextColor(getResources().getColor(R.color.lightGray));
        t.setBackgroundResource(R.drawable.btn_stroke_gray);
    }

    /**
     * Also records the tapped view's text as selectedMedium, which putDetails compares with
     * "English".
     */
    public void selectMedium(TextView t)
    {
        t.setTextColor(getResources().getColor(R.color.white));
        t.setBackgroundResource(R.drawable.btn_main_fill);
        selectedMedium = t.getText().toString();
    }

    public void deselectStream(TextView t)
    {
        t.setTextColor(getResources().getColor(R.color.lightGray));
        t.setBackgroundResource(R.drawable.btn_stroke_gray);
    }

    /**
     * Highlights the stream and immediately opens ConfirmDetailsActivity, so each stream tap
     * starts a new screen. The stream passed on is the view's text.
     */
    public void selectStream(TextView t)
    {
        t.setTextColor(getResources().getColor(R.color.white));
        t.setBackgroundResource(R.drawable.btn_main_fill);
        selectedStream = t.getText().toString();
        Intent i = new Intent(ClassSelectionActivity.this, ConfirmDetailsActivity.class);
        putDetails(i, selectedStream);
        i.putExtra("key", 1);
        startActivity(i);
    }

    /**
     * Puts the extras ConfirmDetailsActivity reads: the board from this screen's extras, the
     * spinner's class (its id from the board's classes when listed), the medium (1 English,
     * 2 Hindi) and the stream (stream id "3" means none). Started from a board tab (no board
     * extras), the board is the listed one named like the tab.
     */
    public void putDetails(Intent i, String stream) {
        // Fills in the board only while boardId is still null. After the first board whose name
        // matches, later boards with the same name are skipped.
        for (BoardItem board : BoardSelectionActivity.boardList) {
            if (boardId == null && board.name.equals(BoardSelectionActivity.selectedBoard)) {
                boardId = board.id;
                boardName = board.name;
                classList = board.classes;
            }
        }
        // Falls back to the class name itself when no entry in classList has that name. If two
        // entries share the name, the last match wins.
        String classId = selectedClass;
        for (ClassItem item : classList) {
            if (item.name.equals(selectedClass)) {
                classId = item.id;
            }
        }
        // Science gives 0, Commerce gives 1 and Humanities gives 2, while "none" or any other text
        // gives -1. For example, "Humanities" is sent as streamId "2" and "none" as "3".
        int streamIndex = Arrays.asList("Science", "Commerce", "Humanities").indexOf(stream);
        i.putExtra("boardId", boardId);
        i.putExtra("boardName", boardName);
        i.putExtra("classId", classId);
        i.putExtra("className", selectedClass);
        // Any medium other than exactly "English" is sent as "2". That includes null when no
        // medium was ever tapped, since "English".equals(null) is false.
        i.putExtra("mediumId", "English".equals(selectedMedium) ? "1" : "2");
        i.putExtra("mediumName", selectedMedium);
        i.putExtra("streamId", streamIndex < 0 ? "3" : String.valueOf(streamIndex));
        i.putExtra("streamName", stream);
    }

    public void onBack(View view) {
        finish();
    }

}
