/*
 * Immutable pair of a label name and an icon string, both set only by the constructor.
 */
package com.elsabex.pocketchemistry.models;

public class SecurityLabel {
    public final String name, icon;

    public SecurityLabel(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }
}
