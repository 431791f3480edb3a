/*
 * Holds the single SpringProvider instance and six spring specs built once at class load. Each
 * spec has a damping ratio, the stiffness its name shows and no visibility threshold.
 */
package app.ui;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.FiniteAnimationSpec;

public final class SpringSpecs implements SpringProvider {
    public static final SpringSpecs INSTANCE = new SpringSpecs();
    public static final FiniteAnimationSpec spring700 = AnimationSpecKt.spring(0.9f, 700f, null);
    public static final FiniteAnimationSpec spring1400 = AnimationSpecKt.spring(0.9f, 1400f, null);
    public static final FiniteAnimationSpec spring300 = AnimationSpecKt.spring(0.9f, 300f, null);
    /**
     * A damping ratio of 1 settles without overshoot, while the 0.9 specs above bounce slightly.
     */
    public static final FiniteAnimationSpec spring1600 = AnimationSpecKt.spring(1f, 1600f, null);
    public static final FiniteAnimationSpec spring3800 = AnimationSpecKt.spring(1f, 3800f, null);
    public static final FiniteAnimationSpec spring800 = AnimationSpecKt.spring(1f, 800f, null);
}
