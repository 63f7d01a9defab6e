package app.model;

public class TextPair {
    public String first;
    public String second;

    public TextPair(String s1) {
        first = s1;
        second = "";
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public TextPair(String s1, String s2) {
        first = s1;
        second = s2;
    }
}
