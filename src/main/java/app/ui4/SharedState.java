package app.ui4;

/**
 * Public, static and non-final: any code can overwrite these at any time.
 */
public abstract class SharedState {

    public static final p1.r_2 defaultSettings = new p1.r_2();
    public static String userName;
    public static String appVersion;

}
