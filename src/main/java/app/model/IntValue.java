/*
 * Immutable holder for a single int, built either directly or through the of() factory.
 */
package app.model;

public class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public static IntValue of(int value) {
        return new IntValue(value);
    }
}
