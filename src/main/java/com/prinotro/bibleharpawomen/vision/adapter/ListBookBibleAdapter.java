/*
 * Lists book names as cards, each showing the number after the hyphen in its listInd entry, and
 * while online makes every eighth position after the first two a banner ad. A card click opens
 * ChapterBookBibleView with the shown name, that number parsed as an int, the whole listInd entry,
 * its part before the hyphen and the activity field. onCreateViewHolder inflates a card or an ad
 * container by view type, and onBindViewHolder fills the text or builds and loads a new AdView.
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
import com.prinotro.bibleharpawomen.vision.view.ChapterBookBibleView;

import java.util.List;

/**
 *
 * Adapter para listar os livros da Biblia
 */

public class ListBookBibleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int DEFAULT_VIEW_TYPE = 1;
    private final int NATIVE_AD_VIEW_TYPE = 2;
    /**
     * list holds the names shown; listInd holds, for the same position, a string with at least two
     * hyphen-separated parts whose second part is an integer.
     */
    List<String> list, listInd;
    Context mContext;

    private int activity;

    public ListBookBibleAdapter(Context context, List<String> list, List<String> listStr) {

        this.list = list;
        this.listInd = listStr;
        this.mContext = context;

    }

    //Método para verificar se está online
    public boolean isOnline() {
        // No active network yields null, so that test comes first; each call asks the system anew.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public int getItemViewType(int position) {

        if (isOnline()) {
            // Position 0 stays a card despite 0 % 8 being 0; online, rows 8, 16, 24 and on are ads
            // and the rest are cards, while offline all rows are cards.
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
                View itemView = lif.inflate(R.layout.item_line, parent, false);
                CardView cardView = itemView.findViewById(R.id.card_view);
                cardView.setMaxCardElevation(5);
                cardView.setRadius(15);
                return new ViewHolder(itemView);

            case NATIVE_AD_VIEW_TYPE:

                View itemAdView = lif.inflate(R.layout.native_express_ad_container, parent, false);
                return new NativeExpressAdViewHolder(itemAdView);

            default:
                // Unknown types also get the ad container.
                View adContainerView = lif.inflate(R.layout.native_express_ad_container, parent, false);
                return new NativeExpressAdViewHolder(adContainerView);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            final ViewHolder holders = (ViewHolder) holder;
            holders.text.setText(list.get(position));
            // "ab-50" shows "50"; an entry without a hyphen makes split return one element, and
            // index 1 throws.
            holders.cap.setText(listInd.get(position).split("-")[1]);

            holders.img.setImageBitmap(iconBitmap(R.drawable.ic_action_bible));

            holders.cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ChapterBookBibleView.class);
                    // Sends the TextView's current text, a CharSequence, rather than the list
                    // string.
                    intent.putExtra("book", holders.text.getText());
                    // Integer.parseInt throws NumberFormatException when the second part is not a
                    // plain integer, e.g. "50 " with a trailing space.
                    intent.putExtra("cap", Integer.parseInt(listInd.get(position).split("-")[1]));
                    intent.putExtra("bookMp3", listInd.get(position));
                    intent.putExtra("view", activity);
                    // For "ab-50" this is "ab"; the same entry also goes whole as bookMp3.
                    intent.putExtra("youtube", listInd.get(position).split("-")[0]);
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
            // E.g. a 720 px card with 8 px padding per side at density 1.5 gives (720 - 16) / 1.5
            // = 469.33, which truncates to 469 dp.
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
            // loadAd returns at once and the ad arrives later, so attaching the view below need
            // not wait for it.
            adView.loadAd(adRequest);

            ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

            // Remove prior views.
            if (adCardView.getChildCount() > 0) {
                ((AdView) adCardView.getChildAt(0)).destroy();
                // Destroying before removal releases the ad left by a previous bind of this
                // recycled holder.
                adCardView.removeAllViews();
            }

            // Detach the AdView from the previous ViewGroup so it can be attached to a new one.
            if (adView.getParent() != null) {
                ViewGroup adParent = (ViewGroup) adView.getParent();
                adParent.removeView(adView);
            }

            // The container's only child is now the new AdView, which the next bind of this holder
            // will destroy.
            adCardView.addView(adView);

        }

    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }


    @Override
    public int getItemCount() {
        // Ad rows take positions inside this count rather than adding to it.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView text, ind, cap;

        public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.txtItem);
            ind = itemView.findViewById(R.id.txtInd);
            cap = itemView.findViewById(R.id.txtCapt);
            img =  itemView.findViewById(R.id.imgIcon);
            cardView =  itemView.findViewById(R.id.card_view);

        }
    }

    public Bitmap iconBitmap(int image) {
        return ImageIconBitmap.createSelectedBitmap(mContext.getResources(), image, 0);

    }

}
