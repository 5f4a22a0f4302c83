/*
 * Holds eleven public string fields for one entry: a type, an image location, a solvent name with
 * H and C values, and multiplet fields.
 */
package com.elsabex.pocketchemistry.models;

public class NMR {
    public String type;
    public String imageLocation;
    public String solventHValue;
    public String solventCValue;
    public String solventName;
    public String structure;
    public String multiplet;
    public String multipletName;
    public String value;
    public String constant;
    public String typical;
}
