package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class CachedLambdas {
    /**
     * Created once at class load and shared, so every use gets this same instance.
     */
    public static final ComposableLambda sharedLambda = new ComposableLambda(ComposeSwitchLambda.s, false, 1863131183);
}
