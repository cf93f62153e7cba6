package style;

/** How the one-key login page styles its login button (text size and colour). */
public class ViewStyle {
    private float textSize;
    private int textColor;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
