/*
 * Shows one poem's title and text, received as the "poemname" and "fullpoem" intent extras, and
 * lets the reader change how it looks. Night mode, font choice and font size are read from
 * DataStorage in onCreate. They are written back whenever the reader changes them, so the next
 * opening of this screen reuses them. onCreate must run init before setSupportActionBar and
 * SetEvent, since both use the views init looks up. A banner ad and an interstitial ad load on
 * start, and the interstitial is shown when the reader leaves with Back, which only works while a
 * network is connected.
 */
package com.talnedex.rabindranathtagore.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.talnedex.rabindranathtagore.DataStorage;
import com.talnedex.rabindranathtagore.R;

public class PoemDetail extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private AdView mAdView1;
    AdRequest adRequest, adRequest1;
    Context ctx = this;
    DataStorage storage;
    Toolbar toolbar1;
    FloatingActionMenu btnfloating;
    FloatingActionButton btnfloating1, btnfloating2, btnfloating3;
    TextView fullpoem;
    String txtfullpoem,txtpoemname;
    /**
     * Text size in sp, as TextView.setTextSize(float) reads it. The buttons never push it above 36
     * or below 10, and a stored 0 means no saved size.
     */
    int FontSize;
    /**
     * Read from storage before the layout is inflated. Toggling it restarts the activity so the
     * matching theme is applied.
     */
    boolean isNightMode = false;
    /**
     * false selects Montserrat and true selects Roboto. It is saved under "textFont".
     */
    boolean TextFont = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storage = new DataStorage(ctx);
        // The stored value goes through toString and Boolean.parseBoolean, so anything other than
        // "true" (in any letter case) gives the day theme.
        isNightMode = Boolean.parseBoolean(storage.read("isNightMode", 4).toString());
        if (isNightMode) {
            // setTheme has to come before setContentView, because a theme set after inflation does
            // not restyle views that already exist.
            setTheme(R.style.ActivityTheme_Primary_Base_Dark);
        }
        setContentView(R.layout.activity_poem_detail);
        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        // The banner keeps the visibility the layout gives it until LoadAd's listener reports a
        // loaded ad.
        mAdView1 = findViewById(R.id.adView1);
        adRequest1 = new AdRequest.Builder().build();
        adRequest = new AdRequest.Builder().build();
        LoadAd();
        LoadFullScreenAd();
        // init must run before setSupportActionBar and the text calls below, which all use the
        // views it finds.
        init();
        setSupportActionBar(toolbar1);
        // getExtras() must not be null here. Both the adapter and the night-mode restart put these
        // two extras.
        txtpoemname = getIntent().getExtras().getString("poemname");
        txtfullpoem = getIntent().getExtras().getString("fullpoem");
        getSupportActionBar().setTitle(txtpoemname);
        fullpoem.setText(txtfullpoem);
        TextFont = Boolean.parseBoolean(storage.read("textFont", 4).toString());
        FontSize = Integer.parseInt(storage.read("FontSize", 1).toString());
        // A stored 0 counts as no saved size and is replaced by the R.integer.fontsize resource.
        if (FontSize == 0) {
            FontSize = ctx.getResources().getInteger(R.integer.fontsize);
        }
        fullpoem.setTextSize(FontSize);
        // SetEvent applies the font and colour and wires the buttons, so TextFont, isNightMode and
        // FontSize must already be read.
        SetEvent();
    }

    /**
     * The listener makes the banner visible only after an ad has actually loaded.
     */
    private void LoadAd() {
        if (adRequest1 != null) {
            mAdView1.loadAd(adRequest1);
        }
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView1.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }

    /**
     * The interstitial loads ahead of time so onBackPressed can show it at once. The unit id comes
     * from the fullscreen_ad string resource.
     */
    private void LoadFullScreenAd() {
        mInterstitialAd = new InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Online, the interstitial is shown if it has finished loading, and super.onBackPressed
        // finishes the activity either way. Offline, only the dialog appears and the reader stays
        // on this screen.
        if (isNetworkConnected()) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            super.onBackPressed();
        } else {
            CheckInternetConnection();
        }
    }

    /**
     * Retry checks the network again and opens a fresh dialog if it is still offline. Once online,
     * the dialog just closes and the reader presses Back again. "okay" only dismisses it.
     */
    private void CheckInternetConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Connection Failed");
        builder.setMessage("Check Internet Connection");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!isNetworkConnected()) {
                    CheckInternetConnection();
                }
            }
        });
        builder.setNegativeButton("okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menus, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btnchangefont) {
            // Resources.getFont exists only from API 26, so older devices get just a toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Toast.makeText(ctx, "Device Not Compatible...", Toast.LENGTH_SHORT).show();
            } else {
                // Each press swaps the typeface, flips TextFont and saves it, so SetEvent reopens
                // with the same font. false becomes Roboto and true, and true becomes Montserrat
                // and false.
                if (!TextFont) {
                    Toast.makeText(ctx, "Roboto", Toast.LENGTH_SHORT).show();
                    fullpoem.setTypeface(getResources().getFont(R.font.roboto));
                    TextFont = true;
                } else if (TextFont) {
                    Toast.makeText(ctx, "montserrat", Toast.LENGTH_SHORT).show();
                    fullpoem.setTypeface(getResources().getFont(R.font.montserrat));
                    TextFont = false;
                }
                storage.write("textFont",TextFont);
            }
        }
        else if (item.getItemId() == R.id.btnshare) {
            // Shares a plain-text invitation with a store link built from getPackageName. It
            // returns true so the event stops here, while the other items fall through to super.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareInstruction = "Hello, I Am Glad To Share The Amazing App. Found By Me" +
                    "Hope You Join It Like Me. It Contains Poems Of Rabindranath Tagore \n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Rabindranath Tagore Poems");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareInstruction);
            startActivity(Intent.createChooser(shareIntent, "SHARE"));
            Toast.makeText(ctx, "Share Application", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (item.getItemId() == R.id.btnrate) {
            if (isNetworkConnected()) {
                // Tries the market: scheme first. If no app handles it, ActivityNotFoundException
                // leads to the web store URL instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store opens as its own document task and is not kept in the back stack once
                // left.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                Toast.makeText(ctx, "Rate Application", Toast.LENGTH_SHORT).show();
            } else {
                CheckInternetConnection();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void SetEvent(){
        // The typeface is set only from API 26. Below that the layout's font stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TextFont) {
                fullpoem.setTypeface(getResources().getFont(R.font.montserrat));
            } else  {
                fullpoem.setTypeface(getResources().getFont(R.font.roboto));
            }
        }
        if (isNightMode) {
            fullpoem.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            fullpoem.setTextColor(getResources().getColor(R.color.colorBlack));
        }
        btnfloating1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grows by 1 up to 36, so at 35 a press gives 36 and at 36 nothing happens. Each
                // change is saved at once.
                if (FontSize < 36) {
                    FontSize += 1;
                    fullpoem.setTextSize(FontSize);
                    storage.write("FontSize", FontSize);
                }
            }
        });
        btnfloating2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinks by 1 down to 10, so at 11 a press gives 10 and at 10 nothing happens.
                if (FontSize >= 11) {
                    FontSize -= 1;
                    fullpoem.setTextSize(FontSize);
                    storage.write("FontSize", FontSize);
                }
            }
        });
        btnfloating3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the poem text from the current intent so it can be passed on to the new
                // instance.
                txtfullpoem = getIntent().getExtras().getString("fullpoem");
                if (!isNightMode)
                    isNightMode = true;
                else
                    isNightMode = false;
                // The flag is saved before restarting because the new instance's onCreate reads it
                // from storage to choose its theme.
                storage.write("isNightMode", isNightMode);
                // Restart the activity so the new theme is applied
                Intent intent=new Intent(ctx,PoemDetail.class);
                intent.putExtra("fullpoem",txtfullpoem);
                intent.putExtra("poemname",txtpoemname);
                startActivity(intent);
                // finish removes this instance, so Back from the restarted screen does not return
                // to the old theme.
                finish();
            }
        });
    }

    /**
     * Looks up the views used by onCreate and SetEvent, so it must run after setContentView.
     */
    private void init() {
        toolbar1 = findViewById(R.id.toolbar1);
        fullpoem = findViewById(R.id.fullpoem);
        btnfloating = findViewById(R.id.btnfloating);
        btnfloating1 = findViewById(R.id.btnfloating1);
        btnfloating2 = findViewById(R.id.btnfloating2);
        btnfloating3 = findViewById(R.id.btnfloating3);
    }
}
