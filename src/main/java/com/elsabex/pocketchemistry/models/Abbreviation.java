/*
 * Public mutable holder for one abbreviation's name, type, formula and abbreviation text.
 */
package com.elsabex.pocketchemistry.models;

public class Abbreviation {
    public String name;
    public String type;
    public String formula;
    public String abbreviation;
}
