package com.prinotro.bibleharpawomen.controller.helpe;

import android.content.Context;
import android.content.Intent;

import com.prinotro.bibleharpawomen.R;

/**
 * Compartilha um texto pelo seletor de ACTION_SEND (QuizBiblicalView.setShared também): o texto, o
 * nome do app e a hashtag, num seletor com o título "Compartilhar".
 */
public class SharedAdapter {
    private Context mContext;
    private String shared;

    public SharedAdapter(Context context, String shared) {
        this.mContext = context;
        this.shared = shared;
    }

    public void setShared() {
        String shareBody = shared + "\n" + mContext.getString(R.string.app_name) + "\n" + "#Meu_Celular_e_pra_Evangelizar";
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(sharingIntent, "Compartilhar"));
    }
}
