/*
 * Fetches the dictionary entries for the value in the "dic" intent extra through BibleDao and
 * shows them in a one-column RecyclerView via ListDicionaryBiblicalAdapter. When a network is
 * active, empty Dictionary objects are put into that same list before it reaches the adapter, so
 * the adapter gets them mixed in with real entries. A banner ad is loaded at the end of onCreate,
 * and the back key goes through displayAd, which closes the activity.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.data.model.Dictionary;
import com.prinotro.bibleharpawomen.vision.adapter.ListDicionaryBiblicalAdapter;

import java.sql.SQLException;
import java.util.List;

public class ListLetterDicionaryView extends AppCompatActivity {
    public static final String PREFS_NAME = "Preferences";

    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;

    private static final String LOG_TAG = "InterstitialSample";
    private InterstitialAd mInterstitialAd;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    List<Dictionary> list;
    private String listGet[];
    private String listAux[];
    private List<String> listStr;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);

        BibleDao dao = new BibleDao(this);

        // The database is opened, queried and closed in one block, and the finally clause closes
        // the DAO whether or not the query throws.
        try {
            dao.openDB();
            String lt = getIntent().getStringExtra("dic");
            list = dao.dicionaryAll(lt);

        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } finally {
            dao.close();
        }
        // When online, reserve every eighth position for an ad entry
        if (isOnline()) {
            for (int i = 0; i < list.size(); i++) {
                // The list grows as placeholders go in, so the bound is checked again on each
                // pass. For 20 entries a placeholder goes in at 8 (size 21), another at 16 (size
                // 22), and the loop stops at 22. Real entries shift one or two places, and index 0
                // is kept out by i > 1.
                if (i > 1 && i % 8 == 0) {

                    list.add(i, new Dictionary());
                }
            }
        }
        mRecyclerView = findViewById(R.id.rclView);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a single-column grid layout manager
        mLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives this list itself, placeholders included.
        mRecyclerView.setAdapter(new ListDicionaryBiblicalAdapter(this, list));

        bannerAdmob();
    }

    /**
     * Configurando anuncio de intesticial.
     */
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(AD_UNIT_ID));
    }

    /**
     * Configura o anuncio de bannerwes
     */
    private void bannerAdmob() {
        AdView mAdView = findViewById(R.id.adView);

        mAdView.loadAd(new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build());
        // The ad request is always sent; only the view's visibility depends on connectivity.
        if (!isOnline()) {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        displayAd();
    }

    private void displayAd() {
        // Either way the activity finishes; when an interstitial is loaded it is shown first.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            finish();
        } else {
            finish();

        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected;
     * with no active network getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }
}
