/*
 * Shows a menu of cards, each with a name and an icon taken from an ItemObject, and maps the
 * tapped card's position to a destination. Positions 0 to 3 start the activities
 * ListBookBibleView, ListHymnalView, DicionaryBiblicalView and QuizBiblicalView. Positions 4 to 7
 * open a web address through ACTION_VIEW. What each card opens therefore depends on the order of
 * the list given to the constructor. A tap on a position above 7 starts nothing.
 */
package com.prinotro.bibleharpawomen.vision.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.controller.graphics.ImageIconBitmap;
import com.prinotro.bibleharpawomen.data.model.ItemObject;
import com.prinotro.bibleharpawomen.vision.view.DicionaryBiblicalView;
import com.prinotro.bibleharpawomen.vision.view.ListBookBibleView;
import com.prinotro.bibleharpawomen.vision.view.ListHymnalView;
import com.prinotro.bibleharpawomen.vision.view.QuizBiblicalView;

import java.util.List;

public class PresenttionBibleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ItemObject> list;
    Context mContext;
    /**
     * urlJMC is a prefix completed with this app's package name; the other three addresses are
     * used as they are.
     */
    public static final String urlJMC = "https://play.google.com/store/apps/details?id=",
            urlPlay= "https://play.google.com/store/apps/developer?id=Sample%20Developer",
            urlFace= "https://www.facebook.com/sampledeveloper",
            urlTwitter = "https://twitter.com/sampledeveloper";

    public PresenttionBibleAdapter(Context context, List<ItemObject> lista) {
        list = lista;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same layout, so viewType is ignored.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_view_presention, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holderAdap = (ViewHolder) holder;
        // set the text
        holderAdap.text.setText(list.get(position).getName());
        // set the icon image
        holderAdap.img.setImageBitmap(
                iconBitmap(list.get(position).getPhoto()));

        holderAdap.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, position 2 opens DicionaryBiblicalView, while position 5 falls to
                // default and opens the second external link through intentCompact.
                switch (position){
                    case 0:
                        mContext.startActivity(new Intent(mContext, ListBookBibleView.class));
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, ListHymnalView.class));
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, DicionaryBiblicalView.class));
                        break;
                    case 3:
                        mContext.startActivity(new Intent(mContext, QuizBiblicalView.class));
                        break;
                    default:
                        intentCompact(position);
                        break;

                }
            }
        });

    }

    /**
     * Each case parses an address and starts a viewing intent for it. Case 7 appends the package
     * name to urlJMC, giving the store page of the running app. Values outside 4 to 7 match no
     * case, so nothing happens.
     */
    private void intentCompact(int n){
        switch (n){
            case 4:
                Uri uri_face = Uri.parse(urlFace);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri_face));
                break;
            case 5:
                Uri uri_twitt = Uri.parse(urlTwitter);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri_twitt));
                break;
            case 6:
                Uri uri_play = Uri.parse(urlPlay);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri_play));
                break;
            case 7:
                Uri uri = Uri.parse(urlJMC + mContext.getPackageName());
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }

    }

    /**
     * Caches the card's text, icon and clickable card view, looked up once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView img;
        public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.textCard);
            img = itemView.findViewById(R.id.imagePresention);
            cardView= itemView.findViewById(R.id.card_view);
        }
    }

    @Override
    public int getItemCount() {
        // One card per ItemObject; only the first eight positions have a click destination.
        return list.size();
    }

    // Gera um icone para a lista
    public Bitmap iconBitmap(int num){
        // Same icon builder as the hymn list, but passes 2 instead of 0 as the last argument.
        final Resources res = mContext.getResources();
        return ImageIconBitmap.createSelectedBitmap(res,num,2);

    }


}
