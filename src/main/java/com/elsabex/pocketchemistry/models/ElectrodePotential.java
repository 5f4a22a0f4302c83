/*
 * Holds the oxidant, reductant and potential strings for one entry.
 */
package com.elsabex.pocketchemistry.models;

public class ElectrodePotential {
    public String oxidant;
    public String reductant;
    public String potential;
}
