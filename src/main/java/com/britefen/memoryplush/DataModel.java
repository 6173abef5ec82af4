package com.britefen.memoryplush;

/**
 * One tile of the level grid: its title, its image and its background colour as "#RRGGBB".
 */
public class DataModel {

    public String text;
    private int drawable;
    private String color;

    public DataModel(String text, int drawable, String color) {
        this.text = text;
        this.drawable = drawable;
        this.color = color;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getColor() {
        return color;
    }
}
