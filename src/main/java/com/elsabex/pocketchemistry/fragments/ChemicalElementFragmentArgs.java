/*
 * Typed wrapper for two navigation arguments, "element" and "elementColor", kept in an untyped
 * HashMap keyed by those names. fromBundle reads a Bundle into the map and fails unless both keys
 * are present and the element is non-null. toBundle writes the map back, choosing putParcelable or
 * putSerializable from the interfaces ChemicalElement implements. The Builder fills its own map
 * from explicit values or from an existing instance, and build copies that map into a new args
 * object. equals, hashCode and toString all read through the getters, so they see the same map.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.elsabex.pocketchemistry.models.ChemicalElement;

import java.io.Serializable;
import java.util.HashMap;

public class ChemicalElementFragmentArgs implements NavArgs {
  /**
   * Holds "element" as a ChemicalElement and "elementColor" as a boxed Integer; every getter casts
   * what it reads out.
   */
  @SuppressWarnings("MismatchedReadAndWriteOfArray")
  private final HashMap arguments = new HashMap();

  private ChemicalElementFragmentArgs() {
  }

  /**
   * putAll copies the Builder's entries into this object's own map, so later Builder calls do not
   * reach an instance already built.
   */
  private ChemicalElementFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChemicalElementFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChemicalElementFragmentArgs __result = new ChemicalElementFragmentArgs();
    // Bundle needs a class loader that knows ChemicalElement before it can unpack that object, so
    // it must be set before bundle.get.
    bundle.setClassLoader(ChemicalElementFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("element")) {
      // This tests the class itself, not the stored value, so the result is the same on every
      // call; a class with neither interface fails with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ChemicalElement.class) || Serializable.class.isAssignableFrom(ChemicalElement.class)) {
        ChemicalElement element = (ChemicalElement) bundle.get("element");
        if (element == null) {
          throw new IllegalArgumentException("Argument \"element\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("element", element);
      } else {
        throw new UnsupportedOperationException(ChemicalElement.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"element\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("elementColor")) {
      // Reached only when the key exists, so getInt never falls back to its default of 0 here.
      __result.arguments.put("elementColor", bundle.getInt("elementColor"));
    } else {
      throw new IllegalArgumentException("Required argument \"elementColor\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public ChemicalElement getElement() {
    return (ChemicalElement) arguments.get("element");
  }

  public int getElementColor() {
    // The map holds this key whenever the object comes from fromBundle or a Builder constructor,
    // so unboxing finds a value; a missing key would make the unboxing throw NullPointerException.
    return (int) arguments.get("elementColor");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("element")) {
      ChemicalElement element = (ChemicalElement) arguments.get("element");
      // A null element goes through putParcelable as null. Otherwise Parcelable is preferred over
      // Serializable when the class implements both.
      if (Parcelable.class.isAssignableFrom(ChemicalElement.class) || element == null) {
        __result.putParcelable("element", Parcelable.class.cast(element));
      } else if (Serializable.class.isAssignableFrom(ChemicalElement.class)) {
        __result.putSerializable("element", Serializable.class.cast(element));
      } else {
        throw new UnsupportedOperationException(ChemicalElement.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Keys are written only when present, so the bundle mirrors exactly what the map holds.
    if (arguments.containsKey("elementColor")) {
      __result.putInt("elementColor", (int) arguments.get("elementColor"));
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Comparing getClass() means a subclass instance is never equal to this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChemicalElementFragmentArgs that = (ChemicalElementFragmentArgs) object;
    if (arguments.containsKey("element") != that.arguments.containsKey("element")) {
      return false;
    }
    // Null-safe comparison: two null elements count as equal, and otherwise ChemicalElement.equals
    // decides.
    if (getElement() != null ? !getElement().equals(that.getElement()) : that.getElement() != null) {
      return false;
    }
    if (arguments.containsKey("elementColor") != that.arguments.containsKey("elementColor")) {
      return false;
    }
    if (getElementColor() != that.getElementColor()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier combination. With element hash h and color c the result is 31 * (31 +
    // h) + c, i.e. 961 + 31h + c, using int overflow arithmetic.
    result = 31 * result + (getElement() != null ? getElement().hashCode() : 0);
    result = 31 * result + getElementColor();
    return result;
  }

  @Override
  public String toString() {
    return "ChemicalElementFragmentArgs{"
        + "element=" + getElement()
        + ", elementColor=" + getElementColor()
        + "}";
  }

  /**
   * Mutable counterpart of the args, with its own map; getters and setters use the same keys as
   * the outer class.
   */
  public static class Builder {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of another instance's entries, so changes here leave the original
     * unchanged.
     */
    public Builder(ChemicalElementFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ChemicalElement element, int elementColor) {
      if (element == null) {
        throw new IllegalArgumentException("Argument \"element\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("element", element);
      this.arguments.put("elementColor", elementColor);
    }

    @NonNull
    public ChemicalElementFragmentArgs build() {
      // Each build copies the current map, so one Builder can produce several independent
      // instances.
      ChemicalElementFragmentArgs result = new ChemicalElementFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setElement(@NonNull ChemicalElement element) {
      if (element == null) {
        throw new IllegalArgumentException("Argument \"element\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("element", element);
      return this;
    }

    @NonNull
    public Builder setElementColor(int elementColor) {
      this.arguments.put("elementColor", elementColor);
      return this;
    }

    @NonNull
    public ChemicalElement getElement() {
      return (ChemicalElement) arguments.get("element");
    }

    public int getElementColor() {
      // Unboxes the stored Integer; both constructors store this key, so it is present.
      return (int) arguments.get("elementColor");
    }
  }
}
