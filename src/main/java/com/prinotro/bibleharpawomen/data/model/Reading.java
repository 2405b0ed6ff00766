/*
 * Adds a verse range, begVes to endVes, to the verse record and renders it as a reference label;
 * these formatters ignore the inherited numverse.
 */
package com.prinotro.bibleharpawomen.data.model;

import java.io.Serializable;

public class Reading extends Bible implements Serializable {
    private int begVes;

    private int endVes;

    public int getBegVes() {
        return begVes;
    }

    public void setBegVes(int begVes) {
        this.begVes = begVes;
    }

    public int getEndVes() {
        return endVes;
    }

    public void setEndVes(int endVes) {
        this.endVes = endVes;
    }

    @Override
    public String toString() {
        // Book "John", chapter 3, begVes 16 gives "John 3 - 16"; endVes 18 appends " : 18", and an
        // equal endVes appends nothing.
        String resultado = getBook() + " " + getChapter() + " - " + begVes;

        if (begVes != endVes) {
            resultado += " : " + endVes;
        }

        return resultado;

    }

    /**
     * Always the single-verse form of toString, whatever endVes holds.
     */
    public String toSearchString() {
        return getBook() + " " + getChapter() + " - " + begVes;
    }

}
