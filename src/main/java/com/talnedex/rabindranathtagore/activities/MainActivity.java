/*
 * Builds the home screen's list from two parallel string-array resources, pairing each name with
 * the text at the same index, numbering poems from 1, and hands the result to a vertical
 * RecyclerView through PoemAdapter.
 */
package com.talnedex.rabindranathtagore.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnedex.rabindranathtagore.R;
import com.talnedex.rabindranathtagore.adapters.PoemAdapter;
import com.talnedex.rabindranathtagore.model.Poem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String[] names = getResources().getStringArray(R.array.poem_names);
        String[] texts = getResources().getStringArray(R.array.poems);
        List<Poem> poems = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Ids are 1-based, so the third entry gets id 3; the loop runs over names, so texts
            // needs at least as many entries or indexing throws.
            poems.add(new Poem(i + 1, names[i], texts[i]));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PoemAdapter(this, poems.size(), poems));
    }
}
