/*
 * Fills a RecyclerView with hymn rows, each showing a zero-padded hymn number and title that opens
 * LetterHymnalView when tapped. While the device has a connected network, positions 8, 16, 24 and
 * so on show a banner ad card instead. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. The hymn list and the string list
 * are read at the same index, so they must line up position for position. An ad row takes the
 * place of the hymn at that position rather than adding a row.
 */
package com.prinotro.bibleharpawomen.vision.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.prinotro.bibleharpawomen.data.model.Hymn;
import com.prinotro.bibleharpawomen.vision.view.LetterHymnalView;

import java.util.List;

public class ListHymnalAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Hymn> list;
    Context mContext;
    /**
     * Read at the tapped row's index and sent as the "youtube" extra, so it needs an entry for
     * each hymn position.
     */
    List<String> liststr;
    private int activity;
    /**
     * View type constants returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int DEFAULT_VIEW_TYPE = 1;
    private final int NATIVE_AD_VIEW_TYPE = 2;

    public ListHymnalAdapter(Context context, List<Hymn> lista, List<String> liststr) {
        list = lista;
        mContext = context;
        this.liststr = liststr;
    }

    /**
     * Returns true only if an active network exists and reports itself both available and
     * connected. With no active network the first check is false, so the later calls are never
     * reached. The check runs again on every call, so ad placement follows the current
     * connectivity.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 8 passes both tests and becomes an ad. Position 0 has 0 % 8 == 0 but fails
        // position > 1. Position 9 stays a hymn. When offline, every row is a hymn.
        if(isOnline()) {
            if ((position > 1) && position % 8 == 0) {
                // Its time for an ad
                return NATIVE_AD_VIEW_TYPE;
            }
        }

        return DEFAULT_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case DEFAULT_VIEW_TYPE:
                View itemHd = inflater.inflate(R.layout.item_hymn_line, parent, false);
                CardView cvHd = itemHd.findViewById(R.id.card_view);
                cvHd.setMaxCardElevation(5);
                cvHd.setRadius(15);
                return new ViewHolder(itemHd);
            // Any unrecognised view type also gets the ad container.
            case NATIVE_AD_VIEW_TYPE:
                // fall through
            default:
                View bannerLayoutView =
                        inflater.inflate(R.layout.native_express_ad_container, parent, false);
                return new NativeExpressAdViewHolder(bannerLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int
                                         position) {
        if(viewHolder instanceof ViewHolder) {
            // The row text is the padded id, two tabs, then the title. For example, id 7 with
            // title "Gloria" gives "007\t\tGloria".
            final ViewHolder holder = (ViewHolder) viewHolder;
            // set the text
            holder.text.setText(formatId(list.get(position).getId())+"\t\t"+list.get(position).getTitle());
            // set the icon image
            holder.img.setImageBitmap(iconBitmap(R.drawable.ic_action_hymn));

            // The listener captures this bind's position and reads both lists at that index when
            // tapped.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LetterHymnalView.class);
                    intent.putExtra("hymn", list.get(position).getId());
                    intent.putExtra("youtube",liststr.get(position));
                    mContext.startActivity(intent);
                }
            });
        }else{
            // Display density converts pixel widths into the dp units AdSize expects.
            float scale = mContext.getResources().getDisplayMetrics().density;
            final NativeExpressAdViewHolder nativeExpressHolder =
                    (NativeExpressAdViewHolder) viewHolder;
            AdView adView = new AdView(mContext);
            CardView cvNav = nativeExpressHolder.itemView.findViewById(R.id.ad_card_view);
            // The AdViewHolder recycled by the RecyclerView may be a different
            // instance than the one used previously for this position. Clear the
            // AdView of any ads from a previous BannerAd.
            // A new card is bound before it is laid out, while its width is 0; it fills the
            // screen-wide list.
            int cvWidth = cvNav.getWidth() > 0 ? cvNav.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
            // For example, a 1080 px card with 16 px padding on each side and density 2.5 gives
            // (1080 - 32) / 2.5 = 419.2, which truncates to a 419 dp wide, 80 dp tall banner.
            int aWidth = (int)((cvWidth-cvNav.getPaddingLeft()-cvNav.getPaddingRight())/scale);
            adView.setAdSize(new AdSize(aWidth,80));
            adView.setAdUnitId(mContext.getResources().getString(R.string.banner_ad_unit_id));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    super.onAdFailedToLoad(errorCode);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            // A fresh AdView is created and starts loading on every bind, before it is attached to
            // the container.
            adView.loadAd(adRequest);

            final ViewGroup nativeExpressAdContainer =
                    (ViewGroup) nativeExpressHolder.itemView;

            // Any AdView left from an earlier bind of this recycled container is destroyed and
            // removed, so the container holds only the new one. The cast assumes the first child
            // is an AdView.
            if (nativeExpressAdContainer.getChildCount() > 0) {
                ((AdView) nativeExpressAdContainer.getChildAt(0)).destroy();
                nativeExpressAdContainer.removeAllViews();
            }
            // Add this AdView to the item banner
            if (adView.getParent() != null) {
                ViewGroup parent = (ViewGroup) adView.getParent();
                parent.removeView(adView);
            }
            // The container is the holder's root view, so the new AdView becomes that row's only
            // content.
            nativeExpressAdContainer.addView(adView);
        }
    }

    /**
     * Pads the id to three digits: 5 becomes "005", 42 becomes "042", and 123 stays "123".
     */
    private String formatId(int i) {
        String num = String.valueOf(i);
        if(i<10){
            num = "00"+i;
        } else if(i<100){
            num = "0"+i;
        }
        return num;
    }



    @Override
    public int getItemCount() {
        // The count is the hymn list size alone; ad rows do not add to it.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView img;
        public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txtItem);
            img = itemView.findViewById(R.id.imgIcon);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Holds no fields; the bind code uses its itemView directly as the ad container.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    // Gera um icone para a lista
    public Bitmap iconBitmap(int num){
        // Passes the drawable id and 0 to ImageIconBitmap to build the row icon.
        final Resources res = mContext.getResources();
        return ImageIconBitmap.createSelectedBitmap(res,num,0);

    }



}
