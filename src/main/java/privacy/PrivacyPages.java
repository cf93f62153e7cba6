/*
 * Maps a privacy type number to a route path, an HTML file name and a log file name, each method
 * covering the same six types (1, 20, 27, 28, 29, 30). Unknown types give an empty base, and only
 * getPagePath can still add a suffix to it.
 */
package privacy;

/**
 * 根据隐私类型获取页面路径与文件名
 */

public final class PrivacyPages {

    /**
     * Example: type 27 gives /Account/PersonalInfo, or /Account/PersonalInfo?sortVer=1 while
     * skipping is allowed.
     */
    public static String getPagePath(int privacyType) {
        String pagePath;
        switch (privacyType) {
            case 20:
                pagePath = "/Account/ProductPrivacy";
                break;
            case 1:
                pagePath = "/Account/AgreementInfo";
                break;
            case 30:
                pagePath = "/Account/BabyPrivacy";
                break;
            case 27:
                pagePath = "/Account/PersonalInfo";
                break;
            case 28:
                pagePath = "/Account/PersonalShareInfo";
                break;
            case 29:
                pagePath = "/Account/PrivacyOutline";
                break;
            default:
                pagePath = "";
                break;
        }
        // Read from the singleton on every call, so the suffix follows the current allow-skip
        // setting; it is also added for unknown types, which then yield just ?sortVer=1.
        if (PrivacyManager.getInstance().isAllowSkip()) {
            pagePath += "?sortVer=1";
        }
        return pagePath;
    }

    /**
     * Unknown types return early so no .html suffix is added; example: type 30 gives
     * child_privacy_guidelines.html.
     */
    public static String getHtmlName(int privacyType) {
        String htmlName;
        switch (privacyType) {
            case 20:
                htmlName = "privacy";
                break;
            case 1:
                htmlName = "user_agreement";
                break;
            case 30:
                htmlName = "child_privacy_guidelines";
                break;
            case 27:
                htmlName = "personal_info_col_list";
                break;
            case 28:
                htmlName = "third_info_share_list";
                break;
            case 29:
                htmlName = "privacy_summary";
                break;
            default:
                return "";
        }
        htmlName += ".html";
        return htmlName;
    }

    /**
     * Uses the same base names as getHtmlName with a .log suffix; example: type 1 gives
     * user_agreement.log, unknown types give an empty string.
     */
    public static String getLogName(int privacyType) {
        String logName;
        switch (privacyType) {
            case 20:
                logName = "privacy";
                break;
            case 1:
                logName = "user_agreement";
                break;
            case 30:
                logName = "child_privacy_guidelines";
                break;
            case 27:
                logName = "personal_info_col_list";
                break;
            case 28:
                logName = "third_info_share_list";
                break;
            case 29:
                logName = "privacy_summary";
                break;
            default:
                return "";
        }
        logName += ".log";
        return logName;
    }
}
