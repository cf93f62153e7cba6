/*
 * Reporting entry points: a generic event bean, plus shortcuts for the click and show events of a
 * configured material identified by its id.
 */
package report2;

import com.ralbetec.android.config.library.bean.report.IReportBean;

public interface ReportService {

    /**
     * 纯粹的事件上报
     *
     * @param reportBean {@link IReportBean}
     */
    void reportSystem(IReportBean reportBean);

    /**
     * 配置的点击事件上报
     */
    void reportSystemConfigByClick(String materialId);


    /**
     * 配置的显示事件上报
     */
    void reportSystemConfigByShow(String materialId);
}
