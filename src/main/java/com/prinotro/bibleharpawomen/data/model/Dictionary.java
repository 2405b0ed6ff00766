/*
 * Plain Serializable bean for one dictionary entry: an id, the word in name and its meaning in
 * text, with no logic beyond storing values.
 */
package com.prinotro.bibleharpawomen.data.model;

import java.io.Serializable;

/**
 * Uma palavra do dicionário bíblico e o seu significado.
 */
public class Dictionary implements Serializable {
    private int id;
    private String name;
    private String text;

    /**
     * Only a setter exists for id, so an id can be stored here but not read back through this
     * class.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
