/*
 * Shows the splash layout, requests a banner ad, sets up Mobile Ads and installs the bundled bible
 * database if needed, then opens PresenttionBbileView and closes itself. Each step runs in order
 * inside onCreate.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.data.dao.BibleDao;

import java.sql.SQLException;
import java.util.Timer;

public class SplashBbileView extends AppCompatActivity {
    Timer waitTimer;
    private static SplashBbileView mInstance;
    private int secondsDelayed = 2;
    private InterstitialAd mInterstitialAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        createAd();
        MobileAds.initialize(this,getString(R.string.id_admob_unit));
        installDataBase();
       startActivity();
    }

    /**
     * On the first start the bible table is empty, so the bundled database is copied in place.
     */
    private void installDataBase() {
        BibleDao dao = new BibleDao(this);
        try {
            // checkAuto needs an open connection to query. Any SQLException is only printed, and
            // the app still moves on to the next screen.
            dao.openDB();
            if (dao.checkAuto()) {
                // The connection is closed before copyDataBase runs, and the finally block closes
                // it again on every path.
                dao.close();
                dao.copyDataBase(this);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            dao.close();
        }
    }

    protected void onResume() {
        super.onResume();

    }
    /**
     * The banner is looked up in the splash layout, so this must run after setContentView.
     */
    private void createAd(){
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
    }
    public void startActivity(){
     startActivity(new Intent(SplashBbileView.this,PresenttionBbileView.class));
     // finish removes the splash from the back stack, so pressing Back on the next screen does not
     // return here.
     finish();
    }
}
