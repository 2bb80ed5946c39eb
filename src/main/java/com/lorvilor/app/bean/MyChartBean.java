/*
 * A mutable chart point whose values all start as null or zero and are filled one by one through
 * setters.
 */
package com.lorvilor.app.bean;

/**
 * A point of the home price chart: date label, value, tip text and its y positions.
 */
public class MyChartBean {
    private String date;
    /**
     * Has a setter but no getter in this class.
     */
    private String amount;
    private String value;
    private String hint;
    private int yAxis;
    private int yData;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public int getyAxis() { return yAxis; }
    public void setyAxis(int yAxis) { this.yAxis = yAxis; }
    public int getyData() { return yData; }
    public void setyData(int yData) { this.yData = yData; }
}
