package com.prinotro.bibleharpawomen.data.model;

/**
 * Uma entrada do menu inicial: o texto e o drawable do ícone.
 */
public class ItemObject {
    private String name;
    private int photo;

    public ItemObject(String name, int photo) {
        this.name = name;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public int getPhoto() {
        return photo;
    }
}
