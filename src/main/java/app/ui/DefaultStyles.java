package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class DefaultStyles {
    public static final ComposableLambda defaultLambda;
    public static final ComposableLambda secondaryLambda;

    static {
        // ComposeSwitchLambda case 0 draws nothing itself, so defaultLambda emits no content of
        // its own.
        ComposeSwitchLambda slot0 = ComposeSwitchLambda.Slot0;
        defaultLambda = new ComposableLambda(slot0, false, 657782987);
        ScreenLambdas screenSlot0 = ScreenLambdas.Slot0;
        secondaryLambda = new ComposableLambda(screenSlot0, false, -1270442071);
    }
}
