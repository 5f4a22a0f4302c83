/*
 * Holds one element's data as 27 public string fields. The parser copies each field verbatim from
 * a JSON key, so weights, radii and temperatures are kept as text and never parsed into numbers.
 * Because the class is Serializable, an instance can travel through Java serialization, for
 * example Bundle.putSerializable.
 */
package com.elsabex.pocketchemistry.models;

import java.io.Serializable;

public class ChemicalElement implements Serializable {
    public String name;
    public String symbol;
    public String atomicNumber;
    public String atomicWeight;
    public String classification;
    public String group;
    public String period;
    public String bloc;
    public String atomicRadius;
    public String covalentRadius;
    public String ionicRadius;
    public String atomicVolume;
    public String vanderwaalsRadius;
    public String phase;
    public String density;
    /**
     * Units are not stored on the object; they appear only in the JSON key names, such as
     * "melting_point K".
     */
    public String meltingPoint;
    public String boilingPoint;
    public String specificHeat;
    public String fusionHeat;
    public String evaporationHeat;
    public String paulingNegativity;
    public String firstIonizing;
    public String oxidationStates;
    public String electronicConfiguration;
    public String latticeStructure;
    public String latticeConstant;
    public String thermalConductivity;
}
