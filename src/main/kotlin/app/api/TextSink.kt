package app.api

/** The object ScreenLambda kind 0 names when it takes a text and drops it; the code reads nothing of it. */
internal object TextSink
