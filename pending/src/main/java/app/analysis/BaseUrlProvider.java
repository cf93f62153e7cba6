/*
 * Resolves the analysis server root once, in the constructor, from the module config, and falls
 * back to the built-in default.
 */
package app.analysis;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;

public class BaseUrlProvider {
    // 域名
    protected String baseUrl = "https://api.example/";

    public BaseUrlProvider() {
        baseUrl = resolveBaseUrl(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean());
    }

    /**
     * A null bean, an empty value or a value not starting with "http" all give the default.
     * Subclasses append paths directly, so the value needs its own trailing slash.
     */
    private String resolveBaseUrl(SharjahAnalysisModuleConfigBuildBean configBuildBean) {
        if (configBuildBean != null) {
            String baseUrl = configBuildBean.getBaseHttpUrl();
            if (!TextUtils.isEmpty(baseUrl) && baseUrl.startsWith("http")) {
                return baseUrl;
            }
        }
        return "https://api.example/";
    }
}
