/*
 * Exposes defaultSpacing, a float read once from e1.w0_2.a at class load.
 */
package app.ui;

public abstract class Dimens {
    public static final float defaultSpacing = e1.w0_2.a;
}
