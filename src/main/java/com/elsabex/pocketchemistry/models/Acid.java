/*
 * Holds an acid's name, image location and pKa, all stored as strings.
 */
package com.elsabex.pocketchemistry.models;

public class Acid {
    public String name, imageLocation, pka;
}
