/*
 * Pairs a text string with an enabled flag, held in two public, mutable fields.
 */
package app.model;

public class TaggedText {

    public String text;
    public boolean enabled;

    public TaggedText(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }

}
