/*
 * Holds one amino acid's name, type, image location and pKa as strings.
 */
package com.elsabex.pocketchemistry.models;

public class AminoAcid {
    public String name, type, imageLocation, pka;
}
