package app.ui;

public abstract class CachedLambdas {
    /**
     * Created once at class load and shared, so every use gets this same instance.
     */
    public static final n1.d_2 sharedLambda = new n1.d_2(ComposeSwitchLambda.s, false, 1863131183);
}
