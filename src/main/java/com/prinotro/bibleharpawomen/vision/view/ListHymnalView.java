/*
 * Lists every hymn read from the database together with a per-hymn string loaded from the raw
 * youtube text file. Both lists go to ListHymnalAdapter in a single-column grid. The string list
 * starts as 640 copies of one default value, and lines from the file overwrite entries by hymn
 * number. When online, an empty Hymn and a livros marker are inserted at every eighth position
 * from 8 on in both lists, and a banner ad is loaded.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.data.model.Hymn;
import com.prinotro.bibleharpawomen.vision.adapter.ListHymnalAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ListHymnalView extends AppCompatActivity {
    public static final String PREFS_NAME = "Preferences";
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<Hymn> list;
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

        BibleDao dao = new BibleDao(this);
        try {
            dao.openDB();
            list = dao.getAllHymn( );
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            // The DAO is closed in finally on success and failure alike.
            dao.close();
        }

        listStr = new ArrayList<>();
        InputStream inputStream = null;
        // convert txt to string
        // get our resource id for .txt file.
        int resource;

        try {
             // The raw resource id is found by reflection on the field named youtube. If that
             // fails, resource is 0, openRawResource below throws, and the following catch logs
             // it.
             resource = R.raw.class.getField("youtube").getInt(null);
        } catch (Exception e) {
            resource = 0;
            Log.e("MyTag", "Failure to get drawable id.", e);
        }
        try {
            // open the text file, as a stream
            inputStream = getResources().openRawResource(resource);

            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            // Pre-filling 640 default entries lets each file line set its slot directly, and hymns
            // without a line keep the default.
            for (int i =0; i <640; i++)
                listStr.add("TQuEk5yCFzs");
            // Each line is split on semicolons: field 0 is the 1-based hymn number and field 2 is
            // the stored value, so 5;x;abc sets index 4 to abc. A number outside 1 to 640, or a
            // line with fewer than three fields, throws, and the catch then stops reading the
            // remaining lines.
            while ((line = in.readLine()) != null)
                listStr.set(Integer.parseInt(line.split(";")[0])-1, line.split(";")[2]);
            in.close();

        } catch ( Exception e) {
            Log.e("Error", e.getMessage());
        }
        // Uses the same marker insertion as the book list: an empty Hymn in list and livros in
        // listStr at the same index, at 8, 16 and so on. The size is read again as the list grows.
        if (isOnline()) {
            for (int i =0; i< list.size(); i++){
                if( i >1) {
                    if (i % 8 == 0){
                        list.add(i, new Hymn());
                        listStr.add(i,"livros");
                    }
                }
            }
        }

        mRecyclerView = findViewById(R.id.rclView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(new ListHymnalAdapter(this, list, listStr));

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
