/*
 * Holds one colour swatch for a label. color and gradientColor match LabelTb's color and
 * gradient_color strings. Both flags start false.
 */
package com.rallarex.tomatoclock.model;

/**
 * A label colour swatch: colour and gradient colour strings, chosen and disabled states.
 */
public class ColorModel {
    private String color;
    private String gradientColor;
    private boolean choose;
    /**
     * Separate from choose, so a swatch can be both chosen and disabled unless the caller keeps
     * the two apart.
     */
    private boolean cannotChoose;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(String gradientColor) {
        this.gradientColor = gradientColor;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isCannotChoose() {
        return cannotChoose;
    }

    public void setCannotChoose(boolean cannotChoose) {
        this.cannotChoose = cannotChoose;
    }
}
