/*
 * Plain holder of one poster entry with a getter and setter per field; product keeps the kind as
 * text and allDay as an int, and neither is checked here.
 */
package com.rallarex.tomatoclock.model.poster;

/**
 * A calendar (product "calpro") or to-do ("todo") entry shown on the share poster.
 */
public class PosterCTModel implements Cloneable {
    private String title;
    private String product;
    private String color;
    private int allDay;
    private String startDate;
    private String endDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Object.clone copies every field, and the fields are immutable Strings and ints, so the copy
     * can be changed without touching the original. Because the class implements Cloneable the
     * catch never runs; it only turns the checked exception into an unchecked one.
     */
    @Override
    public PosterCTModel clone() {
        try {
            return (PosterCTModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
