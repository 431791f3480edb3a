package com.med21.lifecare

import android.app.Application
import app.api.CrashReportHandler

/** The application: a crash is saved to a file before it is handed on as before. */
class LifeCareApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler(), this))
    }
}
