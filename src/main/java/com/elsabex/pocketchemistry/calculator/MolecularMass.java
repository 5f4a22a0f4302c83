/*
 * Computes the molar mass of a chemical formula by rewriting the string in stages into an
 * arithmetic expression of atomic weights, then evaluating it with JEP. calcul runs the stages in
 * a fixed order, and each stage feeds its output to the next: bracket and separator normalisation,
 * group abbreviation substitution, '+' before brackets, wrapping of coefficients, and '*' before
 * counts. The string from the '*' stage also goes to replaceMultiplier, which expands each count
 * into repeated symbols so that fillMap can count atoms per element. The unexpanded string goes on
 * to replaceElements, which swaps symbols for weights. finalWeight and map hold the outcome of the
 * latest calcul and are overwritten by the next one.
 */
package com.elsabex.pocketchemistry.calculator;

import android.util.Log;

import com.elsabex.pocketchemistry.models.ChemicalElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;
import org.nfunk.jep.JEP;

public class MolecularMass {

    /**
     * Result of the last calcul: the evaluated mass, or -1 when isValidFormula rejects the
     * formula. It is 0 until calcul is first called.
     */
    private float finalWeight = 0;
    /**
     * Atom count per element for the last accepted formula, rebuilt by fillMap. getMap returns
     * this table itself, so callers see it change on the next calcul.
     */
    private final Hashtable<ChemicalElement, Integer> map = new Hashtable<>();

    /**
     * Element table whose symbol and atomicWeight strings drive both atom counting and weight
     * substitution.
     */
    private final ArrayList<ChemicalElement> chemicalElementList;
    /**
     * Group definitions read by replaceGroup. Every map must contain an "abbreviation" key,
     * because its length is taken without a null check, and a "formula" key.
     */
    private final ArrayList<HashMap<String, String>> listItem;

    public MolecularMass(ArrayList<ChemicalElement> chemicalElementList, ArrayList<HashMap<String, String>> listItem) {
        this.chemicalElementList = chemicalElementList;
        this.listItem = listItem;
    }

    public float getFinalWeight() {
        return finalWeight;
    }

    public Hashtable<ChemicalElement, Integer> getMap() {
        return map;
    }
    
    /**
     * The stages depend on this order. addPlusSymboleBeforeBracket only sees the brackets that
     * exist before replaceFirstNumber inserts its own. replaceMultiplier and replaceElements both
     * rely on the '*' that addMultiplierElement puts before each count. If no group abbreviation
     * matches, "CuSO4.5H2O" becomes "CuSO4+(5*(H2O))" after replaceFirstNumber and
     * "CuSO*4+(5*(H*2O))" after addMultiplierElement.
     */
    public void calcul(String formule) {

        if (isValidFormula(formule)) {
            formule = replaceSquareBracket(formule);
            formule = replaceGroup(formule);
            formule = addPlusSymboleBeforeBracket(formule);
            formule = replaceFirstNumber(formule);
            formule = addMultiplierElement(formule);
            // fillMap receives the count-expanded text. The string itself, still holding its "*n"
            // products, continues to replaceElements for the arithmetic.
            fillMap(replaceMultiplier(formule));
            formule = replaceElements(formule);
            JEP jep = new JEP();
            // For CO2 the parsed expression is the weight of C plus the weight of O times 2, since
            // JEP gives '*' precedence over '+'.
            jep.parseExpression(formule);
            // This is assigned after fillMap has run, so the evaluated value is what
            // getFinalWeight returns for an accepted formula.
            finalWeight = (float) jep.getValue();
        } else {
            // map is left untouched here and still holds the counts of the previous accepted
            // formula.
            finalWeight = -1;
        }
    }

    /**
     * Accepts a string whose first character is an uppercase letter, '(' or '[', and whose other
     * characters are letters, digits or one of ( ) . [ ] , *. Only the characters are checked, not
     * bracket balance or whether the elements exist. The string must be non-empty, because
     * charAt(0) throws on an empty one.
     */
    private boolean isValidFormula(String formule) {
        if (!Character.isUpperCase(formule.charAt(0)) && formule.charAt(0)!='(' && formule.charAt(0)!='[') return false;
        for (int i = 1; i < formule.length(); i++) {
            char elem = formule.charAt(i);
            if (!Character.isLetter(elem) && !Character.isDigit(elem) && !Character.isLowerCase(elem)
                && elem != '(' && elem != ')' && elem != '.' && elem != '[' && elem != ']' && elem != ',' && elem != '*')
                return false;
        }
        return true;
    }

    /**
     * Folds '[' ']' into round brackets and ',' '*' into '.', so later stages handle one bracket
     * type and one separator; "CuSO4*5H2O" becomes "CuSO4.5H2O". From here on, every '*' in the
     * string was inserted by the code itself.
     */
    private String replaceSquareBracket(String formule){
        formule = formule.replace('[','(');
        formule = formule.replace(']',')');
        formule = formule.replace(',','.');
        formule = formule.replace('*','.');
        return formule;
    }

    /**
     * Replaces each group abbreviation with its formula, working from 6-character abbreviations
     * down to 2. A longer abbreviation is therefore replaced before a shorter one contained in it
     * can match inside it. Abbreviations of 1 character or more than 6 are never substituted. The
     * inserted formulas then pass through every later stage like typed text.
     */
    private String replaceGroup(String formule) {
        for (HashMap<String, String> hashMap : listItem) {
            if (hashMap.get("abbreviation").length() == 6) {
                if (formule.contains(hashMap.get("abbreviation"))) {
                    formule = formule.replace(hashMap.get("abbreviation"), hashMap.get("formula"));
                }
            }
        }
        for (HashMap<String, String> hashMap : listItem) {
            if (hashMap.get("abbreviation").length() == 5) {
                if (formule.contains(hashMap.get("abbreviation"))) {
                    formule = formule.replace(hashMap.get("abbreviation"), hashMap.get("formula"));
                }
            }
        }
        for (HashMap<String, String> hashMap : listItem) {
            if (hashMap.get("abbreviation").length() == 4) {
                if (formule.contains(hashMap.get("abbreviation"))) {
                    formule = formule.replace(hashMap.get("abbreviation"), hashMap.get("formula"));
                }
            }
        }
        for (HashMap<String, String> hashMap : listItem) {
            if (hashMap.get("abbreviation").length() == 3) {
                if (formule.contains(hashMap.get("abbreviation"))) {
                    formule = formule.replace(hashMap.get("abbreviation"), hashMap.get("formula"));
                }
            }
        }
        for (HashMap<String, String> hashMap : listItem) {
            if (hashMap.get("abbreviation").length() == 2) {
                if (formule.contains(hashMap.get("abbreviation"))) {
                    formule = formule.replace(hashMap.get("abbreviation"), hashMap.get("formula"));
                }
            }
        }
        Log.i("POCKET", "after replaceGroup : " + formule);
        return formule;
    }

    /**
     * Puts '+' before each '(' that is not already preceded by one, so a bracketed group is summed
     * with what comes before it: "Ca(OH)2" becomes "Ca+(OH)2". After an insertion the '(' moves to
     * i+1 with '+' before it, so the next iteration does not insert again.
     */
    private String addPlusSymboleBeforeBracket(String formule) {

        char current;
        char last;

        for (int i = 0; i < formule.length(); i++) {
            current = formule.charAt(i);
            // 'a' stands for "no previous character", so a '(' at index 0 also gets a '+'.
            last = 'a'; // initialization

            if (i == 0) {
                //do nothing
            } else {
                last = formule.charAt(i-1);
            }

            if (current == '(') {
                if (last != '+'){
                    formule = formule.substring(0, i) + '+' + '(' + formule.substring(i+1);
                }
            }
        }
        Log.i("POCKET", "after addPlusSymboleBeforeBracket : " + formule);
        return formule;
    }

    /**
     * Turns a leading coefficient and the '.'-separated parts into bracketed groups. A digit run
     * at the start or right after a '.' gets "*(" before the next letter. A '.' followed by a
     * digit or letter becomes "+(", or ")+(" once a group is already open. Examples: "CuSO4.5H2O"
     * becomes "CuSO4+(5*(H2O))" and "2H2O" becomes "2*(H2O)".
     */
    private String replaceFirstNumber(String formule) {

        // Incremented for each inserted "(" group; that many ')' are appended after the scan.
        int checkCount = 0;
        // 0: no pending number, 1: a leading number was read, 2: a number may follow a '.'
        int checkNumber = 0;

        char elem;

        for (int i = 0; i < formule.length(); i++) {
            elem = formule.charAt(i);
            if (Character.isLetter(elem) && checkNumber == 1) {
                formule = formule.substring(0, i) + '*' + '(' + formule.substring(i);
                checkCount = checkCount + 1;
                checkNumber = 0;
            }

            if (Character.isDigit(elem)) {
                if (i == 0 || checkNumber == 2) {
                    checkNumber = 1;
                }
            }

            if (elem == '.') {
                // A lone '.', or a '.' followed by one final digit as in "H2O.5", turns the whole
                // formula into "0". Later stages leave "0" unchanged and JEP evaluates it to 0.
                if (formule.length() == 1) {
                    return "0";
                }

                if (i == formule.length() - 2 && Character.isDigit(formule.charAt(i + 1))) {
                    return "0";
                }

                if (i != formule.length() - 1) {
                    if (Character.isDigit(formule.charAt(i + 1))) {
                        if (checkCount != 0) {
                            formule = formule.substring(0, i) + ')' + '+' + '(' + formule.substring(i + 1);
                        } else {
                            formule = formule.substring(0, i) + '+' + '(' + formule.substring(i + 1);
                        }
                        checkCount = checkCount + 1;
                        checkNumber = 2;
                    }
                }

                // A letter right after '.' starts a part without a coefficient: "CuSO4.H2O"
                // becomes "CuSO4+(H2O)".
                if (i != formule.length() - 1) {
                    if (Character.isLetter(formule.charAt(i + 1))) {
                        if (checkCount != 0) {
                            formule = formule.substring(0, i) + ')' + '+' + '(' + formule.substring(i + 1);
                        } else {
                            formule = formule.substring(0, i) + '+' + '(' + formule.substring(i + 1);
                        }
                        checkCount = checkCount + 1;
                    }
                }
            }
        }
        while(checkCount != 0) {
            formule = formule + ')';
            checkCount = checkCount - 1;
        }

        Log.i("POCKET", "after replaceFirstNumber : " + formule);
        return formule;
    }

    // Inserts '*' between an element or closing bracket and the count that follows it: CO2 --> CO*2
    private String addMultiplierElement(String formule) {

        char current;
        char last;

        for (int i = 1; i < formule.length(); i++) {
            current = formule.charAt(i);
            last = formule.charAt(i-1);

            if (Character.isDigit(current)) {
                if ((Character.isLetter(last) || last == ')')) {
                    if(i!= 0) {
                        formule = formule.substring(0, i) + '*' + formule.substring(i);
                        // After an insertion the scan restarts near the start. It cannot insert
                        // twice before the same count, because the count's first digit now follows
                        // '*' and its later digits, as in "C*12", follow a digit.
                        i = 1;
                    }
                }
            }
        }

        Log.i("POCKET", "after addMultiplierElement : " + formule);
        return formule;
    }

    /**
     * Replaces each element symbol with '+' and its atomicWeight text, 3-letter symbols first,
     * then 2, then 1. This way a longer symbol is consumed before a one-letter symbol equal to its
     * first letter can split it. The '*' and digits already in place then multiply the weight they
     * follow. '[' and ']' are removed from the weights of 2- and 3-letter symbols.
     */
    private String replaceElements(String formule) {
        for (ChemicalElement chemicalElement : chemicalElementList) {
            if (chemicalElement.symbol.length() == 3) {
                formule = formule.replace(chemicalElement.symbol, "+" + chemicalElement.atomicWeight.replace("[","").replace("]", ""));
            }
        }

        for (ChemicalElement chemicalElement : chemicalElementList) {
            if (chemicalElement.symbol.length() == 2) {
                formule = formule.replace(chemicalElement.symbol, "+" + chemicalElement.atomicWeight.replace("[","").replace("]", ""));
            }
        }

        for (ChemicalElement chemicalElement : chemicalElementList) {
            if (chemicalElement.symbol.length() == 1) {
                formule = formule.replace(chemicalElement.symbol, "+" + chemicalElement.atomicWeight);
            }
        }

        // Turns decimal commas in the inserted weights into points for JEP. Commas typed in the
        // formula were already changed by replaceSquareBracket.
        formule = formule.replace(',', '.');
        Log.i("POCKET", "after replaceElements : " + formule);
        return formule;
    }

    /**
     * Rewrites each "*n" count into repeated text so that fillMap can count atoms by occurrence.
     * The symbol or bracketed group just before '*' is appended n-1 more times and "*n" is
     * dropped: "CO*2" becomes "COO", "Cl*2" becomes "ClCl", "Ca+(OH)*2" becomes "Ca+(OH)OH". At
     * most two digits are read as the count.
     */
    private String replaceMultiplier(String formule) {
        char current;
        String compound;
        String symbol;
        int indice;
        for (int i = 1; i < formule.length(); i++) {
            current = formule.charAt(i);
            compound = "";
            symbol = "";
            if (current == '*') {
                if (Character.isDigit(formule.charAt(i+1))) {
                    int j = i+1;
                    if (Character.isDigit(formule.charAt(i+1))) {
                        if (formule.length() > i+2) {
                            if (Character.isDigit(formule.charAt(i+2))) {
                                j = i+2;
                            }
                        }
                    }
                    Log.i("POCKET", "replaceMultiplier j: " + j);
                    try {
                        indice = Integer.parseInt(formule.substring(i + 1, j + 1));
                    }
                    catch (NumberFormatException e) {
                        indice = Character.getNumericValue(formule.charAt(i + 1));
                    }
                    Log.i("POCKET", "replaceMultiplier indice: " + indice);
                    int k = i;
                    symbol = "";
                    if (Character.isUpperCase(formule.charAt(k-1))) {
                        symbol = String.valueOf(formule.charAt(k-1));
                    }
                    Log.i("POCKET", "replaceMultiplier symbol: " + symbol);
                    // Walks back over lowercase letters to the uppercase letter that starts the
                    // symbol, so the whole multi-letter symbol is repeated.
                    if (Character.isLowerCase(formule.charAt(k-1))) {
                        while (Character.isLowerCase(formule.charAt(k-1)) && Character.isLowerCase(formule.charAt(k-2))) {
                            k = k-1;
                        }
                        symbol = formule.substring(k-2, i);
                    }
                    Log.i("POCKET", "replaceMultiplier symbol: " + symbol);
                    // A count after ')' repeats the text between that bracket and its matching
                    // '(', skipping nested pairs on the way back.
                    if (formule.charAt(i-1) == ')') {
                        k = i-2;
                        int countBracketOpen = 0;

                        while (formule.charAt(k) != '(' || countBracketOpen > 0) {
                            if (formule.charAt(k) == ')') countBracketOpen++;
                            if (formule.charAt(k) == '(') countBracketOpen--;
                            k--;
                        }
                        symbol = formule.substring(k+1, i-1);
                    }
                    for (int l = 1; l < indice; l++) {
                        compound = compound + symbol;
                    }
                    formule = formule.substring(0, i) + compound + formule.substring(j + 1);
                }
                Log.i("POCKET", "replaceMultiplier : " + formule);
                // Digits before '*' are a coefficient from replaceFirstNumber. They are replaced
                // by indice - 1 copies of the text between the following '(' and its matching ')'.
                if (Character.isDigit(formule.charAt(i-1))) {
                    int j = i-1;
                    while (Character.isDigit(formule.charAt(j)) && Character.isDigit(formule.charAt(j-1))) {
                        j = j-1;
                    }
                    try {
                        indice = Integer.parseInt(formule.substring(j, i));
                    }
                    catch (NumberFormatException e) {
                        indice = Character.getNumericValue(formule.charAt(i-1));
                    }
                    String factor = "";

                    if (formule.charAt(i+1) != ')') {
                        if (formule.charAt(i+1) == '(') {
                            int k = i+2;
                            int countBracketOpen = 0;
                            while (formule.charAt(k) != ')' || countBracketOpen > 0) {
                                if (formule.charAt(k) == '(') countBracketOpen++;
                                if (formule.charAt(k) == ')') countBracketOpen--;
                                k = k+1;
                            }
                            // For "+(5*(H*2O))" the factor is "H*2O". Four copies replace "5*" and
                            // the original bracket stays, giving five in all.
                            factor = formule.substring(i+2, k);
                        } else {
                            factor = symbol;
                        }
                    }
                    compound = "";
                    for (int l = 1; l < indice; l++) {
                        compound = compound + factor;
                    }
                    formule = formule.substring(0, j) + compound + formule.substring(i+1);
                    // The scan resumes at j, so the "*n" counts inside the copies are expanded too.
                    i = j - 1;
                }
            }
        }
        Log.i("POCKET", "after replaceMultiplier : " + formule);
        return formule;
    }

    /**
     * Counts atoms in the count-expanded string, 3-letter symbols first, then 2, then 1. Each
     * symbol is removed after counting so that a shorter symbol is not counted again inside a
     * longer one. Elements absent from the formula get no entry: "COO" yields C → 1 and O → 2.
     */
    private void fillMap(String formule) {

        map.clear();
        for (ChemicalElement chemicalElement : chemicalElementList) {
            if (chemicalElement.symbol.length() == 3) {
                if (formule.contains(chemicalElement.symbol)) {
                    map.put(chemicalElement, StringUtils.countMatches(formule, chemicalElement.symbol));
                    formule = formule.replace(chemicalElement.symbol,"");
                }
            }
        }

        for (ChemicalElement chemicalElement : chemicalElementList) {
            if (chemicalElement.symbol.length() == 2) {
                if (formule.contains(chemicalElement.symbol)) {
                    map.put(chemicalElement, StringUtils.countMatches(formule, chemicalElement.symbol));
                    formule = formule.replace(chemicalElement.symbol,"");
                }
            }
        }

        for (ChemicalElement chemicalElement : chemicalElementList) {
            if (chemicalElement.symbol.length() == 1) {
                if (formule.contains(chemicalElement.symbol)) {
                    map.put(chemicalElement, StringUtils.countMatches(formule, chemicalElement.symbol));
                    formule = formule.replace(chemicalElement.symbol,"");
                }
            }
        }
        formule = formule.replace("(","").replace(")","").replace(".","").replace("+","");

        if (formule.length() >= 0) {finalWeight = -1;}
    }
}
