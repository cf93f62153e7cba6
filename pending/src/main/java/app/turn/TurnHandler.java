/*
 * Static turn helpers that each take a TurnListener plus a protocol string or a page target.
 * analyzeProtocol hands a string that fully matches Android's web URL pattern to the UrlOpener
 * supplied by BaseServices, and otherwise only writes a debug log. jumpUrlInterceptor reports
 * false.
 */
package app.turn;

import android.util.Patterns;

import androidx.annotation.NonNull;

import com.ralbetec.android.base.BaseServices;
import com.ralbetec.android.engine.bean.DataBean;

import logging.Logger2;
import router.UrlOpener;

public final class TurnHandler {
	/**
	 * protocol must be non-null because it goes straight to the pattern matcher.
	 */
	public static void analyzeProtocol(TurnListener listener, @NonNull String protocol) {
		// matches() needs the whole string to be a URL, so a URL with text before or after it
		// falls through to the error log.
		if (Patterns.WEB_URL.matcher(protocol).matches()) {
			Logger2.d("ITurnHandler", "protocolAnalysisError 链接协议中配置了WEB_URL");
			UrlOpener urlOpener = BaseServices.getUrlOpener();
			// With no opener available, even a valid URL drops through after the first log line,
			// so both debug messages are written.
			if (urlOpener != null) {
				urlOpener.open(protocol);
				// Returning here keeps the error log from being written after a successful open.
				return;
			}
		}
		Logger2.d("ITurnHandler", "protocolAnalysisError 链接协议中配置了错误的数据");
	}

	public static void openApp(TurnListener listener, String type, String url, String channelNo, String title, String data, String ext1, String ext2, String source) {

	}

	@Deprecated
	public static void openWebAnalysis(TurnListener listener, String url) {

	}

	public static void handleDataBean(TurnListener listener, DataBean bean, String rwd, boolean isExtendInfo) {
		
	}

	/**
	 * Returns false for every input, so no URL counts as intercepted.
	 */
	public static boolean jumpUrlInterceptor(TurnListener listener, String url, String rwd, boolean checkLogin, String sourceType) {
		return false;
	}
	public static void turnToAbout(TurnListener listener) {

	}
	public static void turnToAccount(TurnListener listener) {

	}
	public static void turnToCollection(TurnListener listener) {

	}
	public static void turnToCustomerService(TurnListener listener) {

	}
	public static void turnToDownload(TurnListener listener) {

	}
	public static void turnToFeedback(TurnListener listener) {

	}
	public static void turnToGame(TurnListener listener) {

	}
	public static void turnToHistory(TurnListener listener) {

	}
	public static void turnToHome(TurnListener listener) {

	}
	public static void turnToLogin(TurnListener listener) {

	}
	public static void turnToMessage(TurnListener listener) {

	}
	public static void turnToParentCenter(TurnListener listener) {

	}
	public static void turnToPrivacyPolicy(TurnListener listener) {

	}
	public static void turnToProfile(TurnListener listener) {

	}
	public static void turnToPurchase(TurnListener listener) {

	}
	public static void turnToRecommend(TurnListener listener) {

	}
	public static void turnToSearch(TurnListener listener) {

	}
	public static void turnToSetting(TurnListener listener) {

	}
	public static void turnToShop(TurnListener listener) {

	}
	public static void turnToSubscribe(TurnListener listener) {

	}
	public static void turnToTask(TurnListener listener) {

	}
	public static void turnToUpdate(TurnListener listener) {

	}
	public static void turnToUserAgreement(TurnListener listener) {

	}
	public static void turnToVideo(TurnListener listener) {

	}
	public static void turnToVip(TurnListener listener) {

	}
	public static void unknowClientProtocol(TurnListener listener, String paramStr) {

	}
}
