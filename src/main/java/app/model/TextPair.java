/*
 * Mutable pair of strings. The one-argument constructor sets the second value to an empty string,
 * so it is never left null there.
 */
package app.model;

public class TextPair {
    public String first;
    public String second;

    public TextPair(String first) {
        this.first = first;
        second = "";
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
