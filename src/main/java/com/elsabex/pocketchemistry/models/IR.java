/*
 * Package-private record holding group, assignment, range and intensity strings.
 */
package com.elsabex.pocketchemistry.models;

class IR {
    public String group;
    public String assignment;
    public String range;
    public String intensity;
}
