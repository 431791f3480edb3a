/*
 * Creates two untracked composable lambdas at class load, wrapping ScreenLambdas.i and
 * ScreenLambdas.h, so each is built once and reused.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(1425358052, false, ScreenLambdas.i);
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(-1179219109, false, ScreenLambdas.h);
}
