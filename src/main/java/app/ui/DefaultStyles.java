/*
 * Creates two composable lambda instances once at class load, each under a constant key with
 * tracking turned off. defaultLambda wraps ComposeSwitchLambda.Slot0, whose body draws nothing.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DefaultStyles {
    public static final ComposableLambda defaultLambda;
    public static final ComposableLambda secondaryLambda;

    static {
        ComposeSwitchLambda slot0 = ComposeSwitchLambda.Slot0;
        defaultLambda = ComposableLambdaKt.composableLambdaInstance(657782987, false, slot0);
        ScreenLambdas screenSlot0 = ScreenLambdas.Slot0;
        secondaryLambda = ComposableLambdaKt.composableLambdaInstance(-1270442071, false, screenSlot0);
    }
}
