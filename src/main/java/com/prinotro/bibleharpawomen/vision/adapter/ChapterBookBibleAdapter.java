/*
 * Shows one numbered card per chapter of a single book, with the card count taken from caps rather
 * than from listStr. Each card shows its 1-based number and a Bible icon. A click opens
 * LetterBibleView with the book, that chapter number, the listStr entry at the same position and
 * the part of bookMp3 before its first hyphen.
 */
package com.prinotro.bibleharpawomen.vision.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.controller.graphics.ImageIconBitmap;
import com.prinotro.bibleharpawomen.vision.view.LetterBibleView;

import java.util.List;

public class ChapterBookBibleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    int cap;
    String livro;
    List<String> listStr;
    String bookMp3;


    /**
     * caps must not exceed listStr.size(), because each card reads listStr at its own position
     * when clicked. bookMp3 must not be null.
     */
    public ChapterBookBibleAdapter(Context context, String book, int caps, List<String> listStrs, String bookMp3) {



        this.cap = caps;
        this.livro = book;
        this.mContext = context;
        this.bookMp3 = bookMp3;
        this.listStr = listStrs;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, so the card gets the RecyclerView's
        // layout params while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_presention, parent, false);




        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewHolder holders = (ViewHolder) holder;
        // Positions are 0-based, so position 0 is shown as chapter 1.
        holders.text.setText( String.valueOf(position + 1));

        holders.img.setImageBitmap(iconBitmap(R.drawable.ic_action_bible));



        holders.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LetterBibleView.class);
                intent.putExtra("book", livro);
                // The same 1-based number the card shows.
                intent.putExtra("cap",  position + 1);
                intent.putExtra("youtube", listStr.get(position));
                // Split returns the whole string when there is no hyphen, so "abc" is sent
                // unchanged and "ab-50" is sent as "ab".
                intent.putExtra("bookMp3", bookMp3.split("-")[0]);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes from caps alone, so listStr entries past caps are never shown.
        return cap;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView text, ind, cap;

        public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.textCard);
            cardView = itemView.findViewById(R.id.card_view);
            img = itemView.findViewById(R.id.imagePresention);

        }
    }

    public Bitmap iconBitmap(int image) {
        // Passes 2 as the last argument to createSelectedBitmap, where the list adapters pass 0.
        return ImageIconBitmap.createSelectedBitmap(mContext.getResources(), image, 2);
    }

}
