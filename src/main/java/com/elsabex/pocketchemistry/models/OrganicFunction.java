/*
 * Holds an organic function's name, type and image location as strings.
 */
package com.elsabex.pocketchemistry.models;

public class OrganicFunction {
    public String name, type, imageLocation;
}
