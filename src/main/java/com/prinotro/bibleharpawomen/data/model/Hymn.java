/*
 * Plain Serializable bean for one hymn or chord sheet, holding its id, title, text and a favourite
 * flag, with no logic beyond storing values.
 */
package com.prinotro.bibleharpawomen.data.model;

import java.io.Serializable;

/**
 * Um hino da harpa (ou a cifra de um hino): fav 1 marca um favorito.
 */
public class Hymn implements Serializable {
    private int id;
    private String title;
    private String text;
    private int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFav() {
        return fav;
    }

    /**
     * The value is stored as given; nothing here keeps fav to 0 or 1, so callers decide what other
     * values mean.
     */
    public void setFav(int fav) {
        this.fav = fav;
    }
}
