/*
 * Holds a nucleoside's name, type and image location as strings.
 */
package com.elsabex.pocketchemistry.models;

public class Nucleoside {
    public String name, type, imageLocation;
}
