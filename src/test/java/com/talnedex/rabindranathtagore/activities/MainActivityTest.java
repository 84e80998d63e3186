/*
 * Robolectric tests of the poem list: each row shows its name and 1-based number, and a tap on a
 * row's card starts PoemDetail with that poem's name and text as extras when a network is active.
 * With no active network a tap starts nothing and shows a Connection Failed dialog, whose positive
 * button brings up a fresh one.
 */
package com.talnedex.rabindranathtagore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnedex.rabindranathtagore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity, already
     * driven to visible so its rows are laid out.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, which would
        // end in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryPoemWithNameAndId() {
        String[] names = activity.getResources().getStringArray(R.array.poem_names);
        // The resource array must hold exactly three poems; adding one means changing this count.
        assertEquals(3, names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(i), R.id.txtpoemname));
            // The number column shows the index plus one, so row 0 reads 1.
            assertEquals(String.valueOf(i + 1), text(row(i), R.id.poemcount));
        }
    }

    @Test
    public void tapOnlineOpensThatPoem() {
        row(1).findViewById(R.id.crdpoem).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoemDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getResources().getStringArray(R.array.poem_names)[1], intent.getStringExtra("poemname"));
        assertEquals(activity.getResources().getStringArray(R.array.poems)[1], intent.getStringExtra("fullpoem"));
    }

    @Test
    public void tapOfflineShowsDialogAndRetryAsksAgain() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        row(0).findViewById(R.id.crdpoem).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Failed", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs any work the click posted before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }
}
