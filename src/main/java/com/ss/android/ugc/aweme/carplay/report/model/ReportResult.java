package com.ss.android.ugc.aweme.carplay.report.model;

/** The server's answer to a submitted report (the callers read no field of it yet). */
public class ReportResult {
}
