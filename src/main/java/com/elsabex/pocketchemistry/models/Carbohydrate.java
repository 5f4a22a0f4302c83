/*
 * Holds a carbohydrate's six text fields, which the parser fills one-to-one from JSON keys.
 */
package com.elsabex.pocketchemistry.models;

public class Carbohydrate {
    public String name, type, cyclicName, cyclicImage, fischer, haworth;
}
