/*
 * Shows the books from the listbook string array in a single-column grid, paired index by index
 * with the listmp3 array, and loads a banner ad. When online, a livros marker is inserted into
 * both lists at every eighth position from 8 on, before ListBookBibleAdapter receives them. A back
 * press goes through displayAd, which finishes the activity with or without an interstitial.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.content.Context;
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
import com.prinotro.bibleharpawomen.vision.adapter.ListBookBibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListBookBibleView extends AppCompatActivity {
    public static final String PREFS_NAME = "Preferences";
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<String> list;
    private  SharedPreferences settings;
    private String[] listAux, listGet;
    private SharedPreferences.Editor editor;
    private List<String> listStr;


    //ads
    private static final String LOG_TAG = "InterstitialSample";
    private InterstitialAd mInterstitialAd;
    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        listAux = getResources().getStringArray(R.array.listbook);
        listGet = getResources().getStringArray(R.array.listmp3);

        list = new ArrayList<>();
        listStr = new ArrayList<>();
        for (String string : listAux)
            list.add(string);
        for (String lList : listGet)
            listStr.add(lList);
        // Insertions grow the list while the loop runs, so the size is read again on each pass.
        // With 20 books, markers go in at 8 and 16 and the list ends with 22 entries. The same
        // index is used in listStr so entry i of each list still matches.
        if (isOnline()) {
            for (int i =0; i< list.size(); i++){
                // This guard keeps position 0, which also satisfies i % 8 == 0, free of a marker.
                if( i >1) {
                        if (i % 8 == 0){
                            list.add(i, "livros");
                            listStr.add(i,"livros");
                    }
                }
            }
        }

        mRecyclerView = findViewById(R.id.rclView);
        mRecyclerView.setHasFixedSize(true);
        // A grid with a single span lays the items out as a plain vertical list.
        mLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(new ListBookBibleAdapter(this, list, listStr));

        bannerAdmob();
    }


    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(AD_UNIT_ID));
    }


    private void bannerAdmob() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        //load new add to application
        mAdView.loadAd( adRequest );

        // The ad is requested first; the view is hidden only when no network is present.
        if(!isOnline())
            mAdView.setVisibility(View.GONE);
    }
    //services admob
    @Override
    public void onBackPressed() {
        displayAd();
    }

    private void displayAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            finish();
        } else {
            finish();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected());
    }
}
