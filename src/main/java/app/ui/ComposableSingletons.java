package app.ui;

public abstract class ComposableSingletons {
    /**
     * Both are created once at class load. Each wraps a different ScreenLambdas member.
     */
    public static final n1.d_2 lambdaA = new n1.d_2(ScreenLambdas.i, false, 1425358052);
    public static final n1.d_2 lambdaB = new n1.d_2(ScreenLambdas.h, false, -1179219109);
}
