/*
 * Package-private record holding an ion's name, its formula and an array of counterion strings.
 */
package com.elsabex.pocketchemistry.models;

class Ion {
    public String name;
    public String formula;
    public String counterions[];
}
