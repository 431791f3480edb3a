/*
 * Bundles fourteen stateless composable bodies into one class; each shared instance carries a
 * constant id that invoke switches on. Ids 0 to 4 and 7 to 11 draw nothing and only skip their
 * group when the composer says execution is not needed. Ids 5 and 6 draw the sheet drag handle,
 * and id 12 shows ScreenView.content. Any other id, including Slot13, takes the default branch: it
 * reads only the composer, brackets its work in a replace group and returns a d0.t0_2 value
 * instead of Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import java.util.WeakHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambdas without captured state; {@link #id} selects the body.
 */
public final class ComposeSwitchLambda implements Function2 {
    /**
     * Each SlotN field is built once at class load with id N, so callers share instances instead
     * of allocating new ones. DefaultStyles wraps Slot0.
     */
    public static final ComposeSwitchLambda Slot0 = new ComposeSwitchLambda(0);
    public static final ComposeSwitchLambda Slot1 = new ComposeSwitchLambda(1);
    public static final ComposeSwitchLambda Slot2 = new ComposeSwitchLambda(2);
    public static final ComposeSwitchLambda Slot3 = new ComposeSwitchLambda(3);
    public static final ComposeSwitchLambda Slot4 = new ComposeSwitchLambda(4);
    public static final ComposeSwitchLambda Slot5 = new ComposeSwitchLambda(5);
    public static final ComposeSwitchLambda Slot6 = new ComposeSwitchLambda(6);
    public static final ComposeSwitchLambda Slot7 = new ComposeSwitchLambda(7);
    public static final ComposeSwitchLambda Slot8 = new ComposeSwitchLambda(8);
    public static final ComposeSwitchLambda Slot9 = new ComposeSwitchLambda(9);
    public static final ComposeSwitchLambda Slot10 = new ComposeSwitchLambda(10);
    public static final ComposeSwitchLambda Slot11 = new ComposeSwitchLambda(11);
    public static final ComposeSwitchLambda Slot12 = new ComposeSwitchLambda(12);
    public static final ComposeSwitchLambda Slot13 = new ComposeSwitchLambda(13);
    /**
     * Chosen at construction and never changed; every id outside 0 to 12 falls to the default
     * branch.
     */
    public final int id;

    public ComposeSwitchLambda(int id) {
        this.id = id;
    }

    /**
     * For ids 0 to 12, p0 must be a Composer and p1 a Number holding the changed mask; a wrong
     * type fails with ClassCastException at the cast. The default branch never reads p1.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        int id = this.id;
        Unit unit = Unit.INSTANCE;
        switch (id) {
            case 0: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                // shouldExecute receives two values: whether the mask's low two bits differ from
                // 2, and bit 0. With changed 2 the first value is false, and when shouldExecute
                // returns false the group is skipped.
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Ids 5 and 6 are identical bodies. Both call dragHandle with null and zero
                    // for its other arguments and the constant mask 196608.
                    SheetDefaults.INSTANCE.dragHandle(null, 0.0F, 0.0F, null, 0L, composer, 196608);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    SheetDefaults.INSTANCE.dragHandle(null, 0.0F, 0.0F, null, 0L, composer, 196608);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The constant 6 is passed as ScreenView.content's mask, not the mask this
                    // lambda received.
                    ScreenView.content(6, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) p0;
                // startReplaceGroup and endReplaceGroup must stay paired around the composer read
                // below. An unmatched group breaks the composer's group structure.
                composer.startReplaceGroup(-511854661);
                SheetDefaults sheetDefaults = SheetDefaults.INSTANCE;
                WeakHashMap holders = d0.n1_2.v;
                // Reads field k of the value d0.b_2.f returns for this composer, and combines it
                // with 48 to build the returned d0.t0_2.
                d0.h1_2 insets = d0.b_2.f(composer).k;
                d0.t0_2 result = new d0.t0_2(insets, 48);
                composer.endReplaceGroup();
                return result;
            }
        }
    }
}
