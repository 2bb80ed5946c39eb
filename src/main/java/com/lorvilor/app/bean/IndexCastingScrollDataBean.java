/*
 * Holds the name, breed and price values of one category, filled from JSON and read through
 * getters; nothing here formats them.
 */
package com.lorvilor.app.bean;

/**
 * An average price of a category; avgPrice is a decimal string, growth its change.
 */
public class IndexCastingScrollDataBean {
    public String name;
    public String breed;
    public String avgPrice;
    public float growth;

    public String getName() { return name; }
    public String getBreed() { return breed; }
    public String getAvgPrice() { return avgPrice; }
    public float getGrowth() { return growth; }
}
