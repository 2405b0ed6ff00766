/*
 * Serializable record of one verse: numeric id, book name, chapter and verse number, a subtitle,
 * the verse text and an int fav value, plus three formatters that join these into display strings.
 */
package com.prinotro.bibleharpawomen.data.model;

import java.io.Serializable;

/**
 * Classe que representa a Biblia
 */
public class Bible implements Serializable {
    private int id;
    private String book;
    private int chapter;
    private int numverse;
    private String subtitle;
    private String verse;
    private int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getNumverse() {
        return numverse;
    }

    public void setNumverse(int numverse) {
        this.numverse = numverse;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getVerse() {
        return verse;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    /**
     * Id and text joined by one space, e.g. id 7 and text "abc" give "7 abc".
     */
    public String toVerse() {
        return id + " " + verse;
    }

    /**
     * Two tab-separated lines, e.g. id 7, text "abc", book "Gen", chapter 2, verse 4 give
     * "7\tabc\nGen\t2:4".
     */
    public String toSearch() {
        return id + "\t" + verse + "\n" +  book + "\t" + chapter + ":" + numverse;
    }

    /**
     * The second line of toSearch alone, without id or text.
     */
    public String toPassage() {
        return book + "\t" + chapter + ":" + numverse;
    }
}
