package com.brarotro.AutoAllDiscounts.ui.eventbus;

/**
 * A tap on a brand sign of the car picker. type names the tab that should react (0 brands,
 * 1 new energy, 2 luxury, 3 domestic). selected tells that a brand was chosen, whose name and id
 * follow; otherwise the tab only reloads its list.
 */
public class SignEvent {

    private int type;
    private boolean selected;
    private String name;
    private String id;

    public SignEvent(int type, boolean selected, String name, String id) {
        this.type = type;
        this.selected = selected;
        this.name = name;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
