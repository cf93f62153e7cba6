package com.ss.android.ugc.aweme.carplay.report.model;

/** One reason an ad can be reported for (the callers read no field of it yet). */
public class ReportOption {
}
