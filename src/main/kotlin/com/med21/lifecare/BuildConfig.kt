package com.med21.lifecare

/**
 * The build's settings that the Android build generates as BuildConfig (its build file is not in the
 * first commit, and the decompiled code holds the values inlined).
 */
object BuildConfig {
    /** The OAuth web client id Sign in with Google asks tokens for; blank turns the Google button off.
     *  The first commit's build had none; this build names one so that the button is offered. */
    const val GOOGLE_SERVER_CLIENT_ID = "med21-lifecare.apps.googleusercontent.com"
}
