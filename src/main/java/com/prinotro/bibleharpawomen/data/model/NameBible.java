package com.prinotro.bibleharpawomen.data.model;

import java.io.Serializable;

/**
 * Um capítulo favorito: o nome do livro e, em origin, o número do capítulo.
 */
public class NameBible implements Serializable {
    private String name;
    private String origin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
