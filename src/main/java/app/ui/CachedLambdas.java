/*
 * Builds one untracked composable lambda wrapping ComposeSwitchLambda.s once, at class load, so
 * every caller shares it.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CachedLambdas {
    public static final ComposableLambda sharedLambda = ComposableLambdaKt.composableLambdaInstance(1863131183, false, ComposeSwitchLambda.s);
}
