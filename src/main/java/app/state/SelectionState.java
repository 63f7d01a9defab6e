/*
 * Lazily created, process-wide holder for one selected index. The index starts at
 * StateFlags.UNSET, -1, and any int can replace it.
 */
package app.state;

public class SelectionState {

    public static SelectionState instance;

    public static SelectionState getInstance() {
        if (instance == null) {
            instance = new SelectionState();
        }
        return instance;
    }


    /**
     * Stays -1 until a caller stores a value; nothing here resets it.
     */
    public int selectedIndex = StateFlags.UNSET;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
