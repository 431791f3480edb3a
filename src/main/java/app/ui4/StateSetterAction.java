/*
 * Writes the index fixed at construction into a shared MutableIntState each time it is called,
 * then returns Unit. The mode only picks among branches that all do the same write.
 */
package app.ui4;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every mode does the same thing and passes index to holder.setIntValue.
 */
public final class StateSetterAction implements Function0 {
    public final int mode;
    public final int index;
    public final MutableIntState holder;
    /**
     * The argument order differs from the field order: the first int becomes the index and the
     * last becomes the mode.
     */
    public StateSetterAction(int n, MutableIntState intStateHolder, int n2) {
        mode = n2;
        index = n;

        holder = intStateHolder;
    }

    @Override
    public final Object invoke() {

        int n = mode;
        Object unit = Unit.INSTANCE;
        switch (n) {
            default: {
                holder.setIntValue(index);
                return (Object)unit;
            }
            case 1: {
                holder.setIntValue(index);
                return (Object)unit;
            }
            case 0: {
                holder.setIntValue(index);
                return (Object)unit;
            }
        }
    }

}
