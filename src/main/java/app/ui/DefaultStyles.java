package app.ui;

public abstract class DefaultStyles {
    public static final n1.d_2 defaultLambda;
    public static final n1.d_2 secondaryLambda;

    static {
        // ComposeSwitchLambda case 0 draws nothing itself, so defaultLambda emits no content of
        // its own.
        ComposeSwitchLambda slot0 = ComposeSwitchLambda.Slot0;
        defaultLambda = new n1.d_2(slot0, false, 657782987);
        ScreenLambdas screenSlot0 = ScreenLambdas.Slot0;
        secondaryLambda = new n1.d_2(screenSlot0, false, -1270442071);
    }
}
