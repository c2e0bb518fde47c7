package com.brarotro.AutoAllDiscounts.ui.eventbus;

/**
 * A choice in the picture depot. With modelSelected true, index is the chosen model id (0 for all
 * models) and title the name to show; with false, index is the page to switch to. The price is
 * only given by the two-wheeled model picker.
 */
public class ImageDepotEvent {

    private boolean modelSelected;
    private int index;
    private String title;
    private String price;

    public ImageDepotEvent(boolean modelSelected, int index, String title) {
        this.modelSelected = modelSelected;
        this.index = index;
        this.title = title;
    }

    public ImageDepotEvent(boolean modelSelected, int index, String title, String price) {
        this(modelSelected, index, title);
        this.price = price;
    }

    public boolean isModelSelected() {
        return modelSelected;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    /** The same value as getIndex, read as the chosen model's id. */
    public int getModelId() {
        return index;
    }

    /** The same value as getTitle, read as the chosen model's name. */
    public String getModelName() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
