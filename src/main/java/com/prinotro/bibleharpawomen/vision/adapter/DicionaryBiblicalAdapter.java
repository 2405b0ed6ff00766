/*
 * Lists strings as tappable dictionary cards and, while a connected network exists, makes every
 * eighth position after the first two a banner ad row. A card click opens ListLetterDicionaryView
 * with the liststr entry at the same position, so liststr must be at least as long as list.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either fills the card or builds and loads a fresh AdView.
 */
package com.prinotro.bibleharpawomen.vision.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.controller.graphics.ImageIconBitmap;
import com.prinotro.bibleharpawomen.vision.view.ListLetterDicionaryView;

import java.util.List;

public class DicionaryBiblicalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int DEFAULT_VIEW_TYPE = 1;
    private final int NATIVE_AD_VIEW_TYPE = 2;
    /**
     * list holds the label shown per row; liststr holds the value sent in the intent for the same
     * row.
     */
    List<String> list, liststr;
    Context mContext;

    private int activity;

    public DicionaryBiblicalAdapter(Context context, List<String> list, List<String> liststr) {

        this.list = list;
        this.mContext = context;
        this.liststr = liststr;


    }

    //Método para verificar se está online
    public boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first; the system is queried again on every call.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public int getItemViewType(int position) {

        if (isOnline()) {
            // Positions 0 and 1 stay cards even though 0 % 8 is 0; from 2 on, positions 8, 16, 24
            // and so on are ads. Offline, every row is a card.
            return position > 1 ? (position % 8 == 0 ? NATIVE_AD_VIEW_TYPE : DEFAULT_VIEW_TYPE) : DEFAULT_VIEW_TYPE;
        } else {
            return DEFAULT_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater lif = LayoutInflater.from(mContext);
        switch (viewType) {
            case DEFAULT_VIEW_TYPE:
                View itemView = lif.inflate(R.layout.item_hymn_line, parent, false);
                CardView cardView = itemView.findViewById(R.id.card_view);
                cardView.setMaxCardElevation(5);
                cardView.setRadius(15);
                return new ViewHolder(itemView);

            case NATIVE_AD_VIEW_TYPE:

                View itemAdView = lif.inflate(R.layout.native_express_ad_container, parent, false);
                return new NativeExpressAdViewHolder(itemAdView);

            // Any unknown type falls back to the ad container, the same layout as the ad case.
            default:
                View adContainerView = lif.inflate(R.layout.native_express_ad_container, parent, false);
                return new NativeExpressAdViewHolder(adContainerView);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The holder's class, not the position, decides how the row is filled, so the fill always
        // matches what onCreateViewHolder built.
        if (holder instanceof ViewHolder) {

            ViewHolder holders = (ViewHolder) holder;
            holders.text.setText(list.get(position).toString());


            holders.img.setImageBitmap(iconBitmap(R.drawable.ic_action_dic));


            holders.cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ListLetterDicionaryView.class);
                    // position is captured at bind time, so the click sends the liststr entry that
                    // matched this row when it was bound.
                    intent.putExtra("dic", liststr.get(position));
                    mContext.startActivity(intent);
                }
            });

        } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder) holder;
            AdView adView = new AdView(mContext);
            CardView cardView = nativeExpressHolder.itemView.findViewById(R.id.ad_card_view);
            // Measure the width of the card view minus the left and right padding values. A new card
            // is bound before it is laid out, while its width is 0; it fills the screen-wide list.
            int cardWidth = cardView.getWidth() > 0 ? cardView.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
            // E.g. a 1080 px card with 16 px padding per side at density 2.0 gives (1080 - 32) / 2
            // = 524, so the ad is 524 x 80 dp.
            int adWidth =
                    (int) ((cardWidth - cardView.getPaddingLeft() - cardView.getPaddingRight()) / scale);
            adView.setAdSize(new AdSize(adWidth, 80));
            adView.setAdUnitId(this.mContext.getResources().getString(R.string.banner_ad_unit_id));

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

            });
            AdRequest adRequest = new AdRequest.Builder().build();
            // loadAd is asynchronous, so the view is attached below while the ad is still loading.
            adView.loadAd(adRequest);

            ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

            // Remove prior views.
            if (adCardView.getChildCount() > 0) {
                ((AdView) adCardView.getChildAt(0)).destroy();
                // A recycled ad holder still holds the AdView from its previous bind; destroying
                // it first releases that ad before it is removed.
                adCardView.removeAllViews();
            }

            // Detach the AdView from the previous ViewGroup so it can be attached to a new one.
            if (adView.getParent() != null) {
                ViewGroup adParent = (ViewGroup) adView.getParent();
                adParent.removeView(adView);
            }

            // After each bind, the new AdView is the container's only child.
            adCardView.addView(adView);

        }

    }

    /**
     *
     *
     * Carrega o espaço do banner
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }


    @Override
    public int getItemCount() {
        // Ad rows occupy positions inside this count rather than adding to it.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView text;

        public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.txtItem);
            img =  itemView.findViewById(R.id.imgIcon);
            cardView =  itemView.findViewById(R.id.card_view);

        }
    }

    public Bitmap iconBitmap(int image) {
        return ImageIconBitmap.createSelectedBitmap(mContext.getResources(), image, 0);

    }

}
