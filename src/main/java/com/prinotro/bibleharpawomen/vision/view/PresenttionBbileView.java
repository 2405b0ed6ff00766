/*
 * Builds a menu screen: a fixed list of eight labelled icons shown in a two-column RecyclerView
 * grid through PresenttionBibleAdapter, with a banner ad below. The item list is built once in
 * onCreate and handed to the adapter, and this activity handles no taps itself.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.data.model.ItemObject;
import com.prinotro.bibleharpawomen.vision.adapter.PresenttionBibleAdapter;

import java.util.ArrayList;
import java.util.List;

public class PresenttionBbileView extends AppCompatActivity {
    private RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.presention_layout);


        List<ItemObject> allItemList = getAllItemList();
        mRecyclerView = findViewById(R.id.rclView);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a two-column grid layout manager
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The activity is passed to the adapter as its context, together with the fixed item list.
        mRecyclerView.setAdapter(new PresenttionBibleAdapter(PresenttionBbileView.this, allItemList));

        bannerAdmob();
    }

    /**
     * Configura o anuncio de bannerwes
     */
    private void bannerAdmob() {
        AdView mAdView = findViewById(R.id.adView);

        // The request is sent whatever the connectivity; when offline the view is only hidden.
        mAdView.loadAd(new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build());
        if (!isOnline()) {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when there is an active network that is both available and connected; no active
     * network gives null and so false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    private List<ItemObject> getAllItemList() {
        // Insertion order is display order. The vertical grid fills each row left to right, two
        // per row, so the eight items make four rows, with Biblia and Harpa Cristã on the first.
        List<ItemObject> allItems = new ArrayList<ItemObject>();

        allItems.add(new ItemObject("Biblia", R.drawable.ic_action_bible));
        allItems.add(new ItemObject("Harpa Cristã", R.drawable.ic_action_hymn));
        allItems.add(new ItemObject("Dicionário", R.drawable.ic_action_dic));
        allItems.add(new ItemObject("Jogo de Perguntas", R.drawable.ic_action_quiz));
        allItems.add(new ItemObject("Curtir", R.drawable.ic_action_facebook));
        allItems.add(new ItemObject("Seguir", R.drawable.ic_action_twitter));
        allItems.add(new ItemObject("Play Store", R.drawable.ic_action_store));
        allItems.add(new ItemObject("Avaliar", R.drawable.ic_action_fav_false));
        return allItems;
    }

    @Override
    public void onBackPressed() {

        // Back uses the default behaviour and closes this activity without any ad step.
        super.onBackPressed();

    }
}
