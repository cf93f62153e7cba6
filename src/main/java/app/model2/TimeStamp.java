/*
 * Holds one mutable long timestamp in a public field.
 */
package app.model2;

public class TimeStamp {
    public long timestamp;

    public TimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
