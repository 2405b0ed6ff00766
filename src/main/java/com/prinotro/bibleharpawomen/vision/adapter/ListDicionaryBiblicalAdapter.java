/*
 * Lists Dictionary entries as cards showing the entry's name, its trimmed text and a share button,
 * and while online makes every eighth position after the first two a banner ad. A share click
 * builds a two-line text from the same entry and hands it to SharedAdapter.setShared.
 * getItemViewType picks the holder class, onCreateViewHolder inflates the card or ad container,
 * and onBindViewHolder either fills the card or creates, sizes and loads a new AdView.
 */
package com.prinotro.bibleharpawomen.vision.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.prinotro.bibleharpawomen.controller.helpe.SharedAdapter;
import com.prinotro.bibleharpawomen.data.model.Dictionary;

import java.util.List;

public class ListDicionaryBiblicalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private final int DEFAULT_VIEW_TYPE = 1;
    private final int NATIVE_AD_VIEW_TYPE = 2;
    List<Dictionary> list, listInd;
    Context mContext;

    private int activity;

    public ListDicionaryBiblicalAdapter(Context context, List<Dictionary> list) {

        this.list = list;
        this.mContext = context;

    }

    //Método para verificar se está online
    public boolean isOnline() {
        // Null is tested first because no active network yields null; the system is asked again on
        // every call, once per view-type lookup.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public int getItemViewType(int position) {

        if (isOnline()) {
            // Online, positions 8, 16, 24 and on are ads; 0 and 1 stay cards through position > 1,
            // since 0 % 8 is 0. Offline, every row is a card.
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
                View itemView = lif.inflate(R.layout.item_dic_line, parent, false);
                CardView cardView = itemView.findViewById(R.id.card_view);
                cardView.setMaxCardElevation(5);
                cardView.setRadius(15);
                return new ViewHolder(itemView);

            case NATIVE_AD_VIEW_TYPE:

                View itemAdView = lif.inflate(R.layout.native_express_ad_container, parent, false);
                return new NativeExpressAdViewHolder(itemAdView);

            default:
                // Any other type also gets the ad container.
                View adContainerView = lif.inflate(R.layout.native_express_ad_container, parent, false);
                return new NativeExpressAdViewHolder(adContainerView);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            final ViewHolder holders = (ViewHolder) holder;
            // getName and getText are dereferenced here, so an entry where either returns null
            // throws NullPointerException.
            holders.text.setText(list.get(position).getName().toString());
            // trim removes leading and trailing whitespace from the shown meaning, e.g. " abc \n"
            // shows as "abc".
            holders.desc.setText(list.get(position).getText().toString().trim());

            holders.img.setImageBitmap(iconBitmap(R.drawable.ic_action_dic));
            holders.btnshared.setImageBitmap(iconBitmap(R.drawable.ic_action_shared));
            holders.btnshared.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // For name "abc" and text " def ", the shared string is "Palavra
                    // :abc\nSignificado : def"; the text is trimmed but the name is not.
                    new SharedAdapter(mContext,  "Palavra :"+ list.get(position).getName()+"\nSignificado : "+ list.get(position).getText().toString().trim()).setShared();
                }
            });

        } else {
            // density is the px-per-dp factor that turns the card width into dp.
            float scale = mContext.getResources().getDisplayMetrics().density;
            NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder) holder;
            AdView adView = new AdView(mContext);
            CardView cardView = nativeExpressHolder.itemView.findViewById(R.id.ad_card_view);
            // Measure the width of the card view minus the left and right padding values. A new card
            // is bound before it is laid out, while its width is 0; it fills the screen-wide list.
            int cardWidth = cardView.getWidth() > 0 ? cardView.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
            // E.g. a 1080 px card with 24 px padding per side at density 3.0 gives (1080 - 48) / 3
            // = 344 dp wide, 80 dp high.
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
            // Loading is asynchronous, so the view is attached below without waiting for the ad.
            adView.loadAd(adRequest);

            ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

            // Remove prior views.
            if (adCardView.getChildCount() > 0) {
                ((AdView) adCardView.getChildAt(0)).destroy();
                // The destroyed AdView is the one that a previous bind of this recycled holder
                // attached.
                adCardView.removeAllViews();
            }

            // Detach the AdView from the previous ViewGroup so it can be attached to a new one.
            if (adView.getParent() != null) {
                ViewGroup adParent = (ViewGroup) adView.getParent();
                adParent.removeView(adView);
            }

            // The container ends each bind with only the new AdView as its child.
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
        // Ad rows use positions inside this count; they add no rows.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView text, desc;

        public ImageButton btnshared;

        public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.txtItem);
            desc= itemView.findViewById(R.id.desctext);
            btnshared = itemView.findViewById(R.id.btndesct);
            img =  itemView.findViewById(R.id.imgIcon);
            cardView =  itemView.findViewById(R.id.card_view);

        }
    }

    public Bitmap iconBitmap(int image) {

        // Uses the same last argument, 0, as the other list adapters, whereas
        // ChapterBookBibleAdapter passes 2.
        return ImageIconBitmap.createSelectedBitmap(mContext.getResources(), image, 0);

    }

}
