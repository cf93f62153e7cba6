/*
 * Defines the selectable text zoom steps as percentages, from 80 to 150 in steps of 10, and reads
 * or writes the chosen percentage in a persistent key-value store.
 */
package app.browser;

import common.KeyValueStore;

public enum FontSize
{
    SMALLEST(80),//最小
    SMALLER(90), //较小
    NORMAL(100), //正常
    LARGER(110), //较大
    LARGEST(120), //最大
    LARGESTPLUS(130), //更大
    LARGESTPPLUS(140), //特大
    LARGESTPPPLUS(150); //特大更大

    private int value = 0;

    private FontSize(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
    //获取当前字体大小
    public static int getFontSize(){
        // Returns the stored percentage, or 100 when nothing has been saved yet.
        return  KeyValueStore.getInstance("browser_persist").getInt("browser_font_size", NORMAL.getValue());
    }
    //存储字体大小
    public static void saveFontSize(int fontSize){
        // Stores the int as given, without checking that it matches one of the enum values.
        KeyValueStore.getInstance("browser_persist").put("browser_font_size", fontSize);
    }

}
