package app.model2;

public class TimeSpan {
    public int startSeconds;
    public int endSeconds;
    public int type;

    /**
     * Takes milliseconds and keeps whole seconds, truncating toward zero: 2500 becomes 2 and -1500
     * becomes -1.
     */
    public TimeSpan(int startMillis, int endMillis, int type) {
        this.startSeconds = startMillis / 1000;
        this.endSeconds = endMillis / 1000;
        this.type = type;
    }
}
