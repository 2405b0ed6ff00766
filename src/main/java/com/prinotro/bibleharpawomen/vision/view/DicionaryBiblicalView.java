/*
 * Shows a one-column list of dictionary letters. For each letter in alfa it opens BibleDao, stores
 * that letter's dicionaryListAll result in lista, and closes the DAO. This keeps the letters list
 * and the results list aligned by index. When online, a "livros" marker is inserted into both
 * lists at the same indexes. Both lists then go to DicionaryBiblicalAdapter, the banner is loaded,
 * and back press finishes the activity.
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
import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.vision.adapter.DicionaryBiblicalAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DicionaryBiblicalView extends AppCompatActivity {


    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private InterstitialAd mInterstitialAd;
    public static final String PREFS_NAME = "Preferences";
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;
    private static final String LOG_TAG = "InterstitialSample";
    /**
     * Twenty-two letters; K, W, X and Y are not included.
     */
    private String[] alfa = new String[] {"A","B","C","D","E","F","G","H","I","J","L","M","N","O","P","Q","R","S","T","U","V","Z"};
    BibleDao dao;
    List<String> lista;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.list_layout);
            lista = new ArrayList<String>();
            List<String> list = new ArrayList<String>();
            for (String alph : alfa) {
                list.add(alph);
                // Each letter gets its own DAO, closed in finally even when the query throws.
                dao = new BibleDao(DicionaryBiblicalView.this);
                try {
                    dao.openDB();
                    lista.add(dao.dicionaryListAll(alph));
                } catch (SQLException e) {
                    e.printStackTrace();
                }finally {
                    dao.close();
                }
            }

            // The loop reads the size as the list grows. Starting at 22 letters, it inserts at 8
            // (size 23) and at 16 (size 24), then stops when i reaches 24. Each insert shifts the
            // letter at i to i + 1, and the next pass checks that shifted letter against i + 1.
            if(isOnline()) {
                //inserir item livros na posição correta
                for (int i = 0; i < list.size(); i++) {
                    if ((i > 1) && i % 8 == 0) {
                        // Its time for an ad
                        list.add(i, "livros");
                        lista.add(i, "livros");

                    }

                }
            }
            mRecyclerView = findViewById(R.id.rclView);
            // Setar para melhorar o desempenho (caso saiba que as mudanças
            // de
            // conteudo nao alteram o tamanho da lista
            mRecyclerView.setHasFixedSize(true);

            // A single-column grid makes the RecyclerView a plain vertical list.
            mLayoutManager = new GridLayoutManager(DicionaryBiblicalView.this, 1);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // The results list is passed first and the letter list second.
            mAdapter = new DicionaryBiblicalAdapter(DicionaryBiblicalView.this, lista,list);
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

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);

        // The banner request is sent before this check; offline, the view is hidden with GONE.
        if(!isOnline()){
            mAdView.setVisibility(View.GONE);
        }

    }

        @Override
        public void onBackPressed() {
            // Goes to displayAd, which finishes the activity after showing a loaded interstitial
            // or at once if none is loaded.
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

    /**
     * True only with an active network that is available and connected; null network info gives
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }
}
