/*
 * Starts ACRA crash reporting as the process is created; the class annotation configures silent
 * sending, so users are never prompted.
 */
package com.valraro.framework.core.config;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", formUri = "https://crash-reports.example/crash/android/v1/", mode = ReportingInteractionMode.SILENT)
public class TFApplication extends Application {

    private boolean crashReportingEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Reporting is only set up when this flag is true at startup.
        if (crashReportingEnabled) {
            ACRA.init(this);
        }
    }
}
