/*
 * Mutable pair of a text and its count, held in public fields.
 */
package app.model2;

public class CountedText {
    public String text;
    public int count;

    public CountedText(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
