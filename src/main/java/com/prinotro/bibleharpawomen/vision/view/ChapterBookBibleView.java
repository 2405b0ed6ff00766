/*
 * Shows a five-column grid for the book named in the "book" extra. It resolves a raw text resource
 * by the name in the "youtube" extra and takes the fourth semicolon-separated field of each line
 * into a list. It passes that list, the "cap" count (default 1) and the "bookMp3" extra to
 * ChapterBookBibleAdapter. It then loads the bottom banner, which is hidden when offline. Pressing
 * back finishes the activity, showing an interstitial first only if one is set and loaded.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.vision.adapter.ChapterBookBibleAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChapterBookBibleView extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private InterstitialAd mInterstitialAd;
    public static final String PREFS_NAME = "Preferences";
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;
    private static final String LOG_TAG = "InterstitialSample";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_book_layout);

        mRecyclerView = findViewById(R.id.rclView);
        // Setar para melhorar o desempenho (caso saiba que as mudanças
        // de
        // conteudo nao alteram o tamanho da lista
        mRecyclerView.setHasFixedSize(true);

        // Five cells per row in the grid.
        mLayoutManager = new GridLayoutManager(this, 5);

        mRecyclerView.setLayoutManager(mLayoutManager);

        TextView title = findViewById(R.id.textTitle);
        // The title comes straight from the extra and is null if the extra is absent.
        title.setText(getIntent().getStringExtra("book"));

        // Stays 0 when the reflective lookup below fails.
        int rawId=0;
        List<String> mp3 = new ArrayList<String>();
        try {
            // Resolves the raw resource id by the field name given in the "youtube" extra. If the
            // extra is missing or matches no field, rawId stays 0 and the error is logged.
            rawId = R.raw.class.getField(getIntent().getStringExtra("youtube")).getInt(null);
        } catch (Exception e) {
            Log.e("MyTag", "Failure to get drawable id.", e);
        }

            try {
                // With rawId 0 this throws, the catch below logs it, and mp3 stays empty.
                InputStream is = getResources().openRawResource(rawId);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split(";");
                    // A line "a;b;c;track1;x" adds "track1". A line with fewer than four fields
                    // throws, and the catch below keeps only the entries added before it.
                    mp3.add(parts[3]);
                }
                reader.close();
            } catch (Exception e) {
                Log.e("Error",e.getMessage()) ;
            }


        // getIntExtra falls back to 1 when "cap" is absent.
        mAdapter = new ChapterBookBibleAdapter(this, getIntent().getStringExtra("book"),getIntent().getIntExtra("cap",1),mp3,getIntent().getStringExtra("bookMp3"));
        mRecyclerView.setAdapter(mAdapter);
        bannerAdmob();
    }


    /**
     * Creates the interstitial and sets its unit id, but requests no ad.
     */
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    }

    private void bannerAdmob() {
        AdView mAdView = findViewById(R.id.adView);

        // The request is tagged with a request agent string.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);

        // The ad load starts before the connectivity check. Offline, the view is only set to GONE,
        // which also frees its layout space.
        if(!isOnline()){
            mAdView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Goes to displayAd instead of the default back handling; displayAd calls finish itself.
        displayAd();
    }

    private void displayAd() {
        // When an interstitial is loaded it is shown and the activity finishes right away;
        // otherwise the activity just finishes.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
           finish();

        } else {
            finish();

        }


    }

    /**
     * Same connectivity test as the hymn adapter: true only with an active network that is
     * available and connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

}
