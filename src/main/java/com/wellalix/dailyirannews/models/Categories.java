/*
 * Mutable id and name pair with a no-argument constructor, so it can be built empty and filled
 * through its setters.
 */
package com.wellalix.dailyirannews.models;

public class Categories {

    private int id;
    private String name;

    public Categories() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
