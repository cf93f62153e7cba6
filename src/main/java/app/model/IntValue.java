/*
 * Wraps one int value that is assigned once in the constructor and kept private.
 */
package app.model;

public class IntValue {

    private int value;

    public IntValue(int value) {
        this.value = value;
    }

}
