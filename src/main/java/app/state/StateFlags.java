/*
 * Integer markers: UNSET is -1 and SET is 1. UNSET is SelectionState's starting index.
 */
package app.state;

public class StateFlags {

    public static final int UNSET = -1;

    public static final int SET = 1;
}
