package app.toast;

public class StringUtils2 {

    /**
     * Scans from the last character back to the first; an empty string returns true, null throws,
     * and any Unicode digit counts, not only 0 to 9.
     */
    public static boolean isAllDigits(String s) {
        int len;
        for (len = s.length(); --len >= 0; ) {
            if (!Character.isDigit(s.charAt(len))) {
                return false;
            }
        }
        return true;
    }
}
