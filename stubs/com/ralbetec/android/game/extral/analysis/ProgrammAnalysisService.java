/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's AnalysisService; this host carries none of its calls (answered 404).
 */
package com.ralbetec.android.game.extral.analysis;

import com.ralbetec.android.game.adapter.UnsupportedService;
import com.ralbetec.android.game.adapter.analysis.IAnalaysisService;

public class ProgrammAnalysisService extends UnsupportedService {

    public ProgrammAnalysisService(IAnalaysisService analysisService) {
    }
}
