/*
 * Pairs a constant's name with its value, keeping the value as a string.
 */
package com.elsabex.pocketchemistry.models;

public class Constant {
    public String name;
    public String value;
}
