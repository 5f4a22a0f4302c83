/*
 * Builds the navigation request from the periodic table screen to the element detail screen,
 * carrying an element and a colour int. The static factory checks the element and stores both
 * values in a map inside the nested NavDirections class. getArguments turns that map into a Bundle
 * when the navigation runs, and getActionId names the action. equals, hashCode and toString all
 * read the same map through the getters.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.ChemicalElement;

import java.io.Serializable;
import java.util.HashMap;

public class PeriodicTableFragmentDirections {
  private PeriodicTableFragmentDirections() {
  }

  @NonNull
  public static ActionPeriodicTableFragmentToChemicalElementFragment actionPeriodicTableFragmentToChemicalElementFragment(
      @NonNull ChemicalElement element, int elementColor) {
    return new ActionPeriodicTableFragmentToChemicalElementFragment(element, elementColor);
  }

  public static class ActionPeriodicTableFragmentToChemicalElementFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. The constructor always sets both keys and nothing removes
     * them, so the unboxing getters and equals never meet a missing entry.
     */
    private final HashMap arguments = new HashMap();

    private ActionPeriodicTableFragmentToChemicalElementFragment(@NonNull ChemicalElement element,
        int elementColor) {
      // Runtime check backing the @NonNull annotation, which by itself does not stop a null
      // argument.
      if (element == null) {
        throw new IllegalArgumentException("Argument \"element\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("element", element);
      this.arguments.put("elementColor", elementColor);
    }

    @NonNull
    public ActionPeriodicTableFragmentToChemicalElementFragment setElement(
        @NonNull ChemicalElement element) {
      if (element == null) {
        throw new IllegalArgumentException("Argument \"element\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("element", element);
      return this;
    }

    @NonNull
    public ActionPeriodicTableFragmentToChemicalElementFragment setElementColor(int elementColor) {
      this.arguments.put("elementColor", elementColor);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("element")) {
        ChemicalElement element = (ChemicalElement) arguments.get("element");
        // Chooses how to store the element in the Bundle by its type at run time: Parcelable
        // first, then Serializable, otherwise an exception. A null element also takes the
        // Parcelable path, which puts null under the key.
        if (Parcelable.class.isAssignableFrom(ChemicalElement.class) || element == null) {
          __outBundle.putParcelable("element", Parcelable.class.cast(element));
        } else if (Serializable.class.isAssignableFrom(ChemicalElement.class)) {
          __outBundle.putSerializable("element", Serializable.class.cast(element));
        } else {
          throw new UnsupportedOperationException(ChemicalElement.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("elementColor")) {
        // Unboxes the stored Integer into a plain int entry.
        __outBundle.putInt("elementColor", (int) arguments.get("elementColor"));
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChemicalElement getElement() {
      return (ChemicalElement) arguments.get("element");
    }

    @SuppressWarnings("unchecked")
    public int getElementColor() {
      return (int) arguments.get("elementColor");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPeriodicTableFragmentToChemicalElementFragment that = (ActionPeriodicTableFragmentToChemicalElementFragment) object;
      // Compares key presence, then the element by equals (null-aware), then the colour and the
      // action id. hashCode below mixes the same three values.
      if (arguments.containsKey("element") != that.arguments.containsKey("element")) {
        return false;
      }
      if (getElement() != null ? !getElement().equals(that.getElement()) : that.getElement() != null) {
        return false;
      }
      if (arguments.containsKey("elementColor") != that.arguments.containsKey("elementColor")) {
        return false;
      }
      if (getElementColor() != that.getElementColor()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses multiplier 31. For example, a null element and colour 0 give
      // 31*(31*(31*1+0)+0)+actionId = 29791 + actionId.
      result = 31 * result + (getElement() != null ? getElement().hashCode() : 0);
      result = 31 * result + getElementColor();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPeriodicTableFragmentToChemicalElementFragment(actionId=" + getActionId() + "){"
          + "element=" + getElement()
          + ", elementColor=" + getElementColor()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_periodicTableFragment_to_chemicalElementFragment;
    }
  }
}
