/*
 * Replays AppScreens.BatteryBar with the index and change flags captured at construction.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedLambda implements Function2 {
    public final int $$changed;
    public final int index;

    public IndexedLambda(int i, int i2) {
        this.index = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        AppScreens.BatteryBar(this.index, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer);
        return unit;
    }
}
