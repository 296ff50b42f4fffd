/*
 * Holds one permission row: its description text, its icon resource id and a granted flag.
 */
package com.dravonia.vediochat.settting.help;

/**
 * One row of the permission dialog: what it is for, its icon and whether it is granted.
 */
public class Permission {
    private final String description;
    private final int icon;
    /**
     * granted is neither final nor private, so other classes in this package can update it after
     * the row is built.
     */
    boolean granted;

    public Permission(String description, int icon, boolean granted) {
        this.description = description;
        this.icon = icon;
        this.granted = granted;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isGranted() {
        return granted;
    }
}
