package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ComposableSingletons {
    /**
     * Both are created once at class load. Each wraps a different ScreenLambdas member.
     */
    public static final ComposableLambda lambdaA = new ComposableLambda(ScreenLambdas.i, false, 1425358052);
    public static final ComposableLambda lambdaB = new ComposableLambda(ScreenLambdas.h, false, -1179219109);
}
