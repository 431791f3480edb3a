/*
 * Supplies initial values as a no-argument factory, and kind chooses which one. Kinds 0 to 28 each
 * build a new Compose state holder. Most hold an empty string, a fixed word, null or false under
 * structural equality, and kinds 4, 6 and 8 build a mutable int state instead. Because each call
 * creates a fresh holder, invoking the same instance twice gives two independent states. Any kind
 * outside 0 to 28 returns the static x.t_2.a instead of a new holder, so a caller that expects a
 * MutableState must pass a kind in range.
 */
package app.ui4;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;
import java.time.LocalTime;

public final class DefaultValueProvider implements Function0 {

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Under structural equality, setting a value that equals the current one by
                // equals() is not treated as a change, so observers are not notified.
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 1: {
                return SnapshotStateKt.mutableStateOf("sitting", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 2: {
                return SnapshotStateKt.mutableStateOf("left", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 3: {
                return SnapshotStateKt.mutableStateOf("now", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 4: {
                // Current time of day in minutes since midnight
                LocalTime value = LocalTime.now();
                // Worked example: at 14:35, hour becomes 840 and minute becomes 875. Seconds are
                // dropped, and the result always lies between 0 and 1439.
                int hour = value.getHour() * 60;
                int minute = value.getMinute() + hour;
                int minutes = minute;
                // The clock is read when invoke runs, not when the provider is built, so each call
                // captures its own moment.
                return SnapshotIntStateKt.mutableIntStateOf(minutes);
            }
            case 5: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 6: {
                // An int state starting at 90, unlike kinds 4 and 8, whose starting values are the
                // clock and 1.
                return SnapshotIntStateKt.mutableIntStateOf(90);
            }
            case 7: {
                return SnapshotStateKt.mutableStateOf("all", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 8: {
                return SnapshotIntStateKt.mutableIntStateOf(1);
            }
            case 9: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 10: {
                // Starts as null, so readers of this state must handle an empty value until
                // something is stored.
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            }
            case 11: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 12: {
                // A Boolean state starting as false. Kind 13 builds an identical but separate one.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            }
            case 13: {
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            }
            case 14: {
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            }
            case 15: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 16: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 17: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 18: {
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            }
            case 19: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 20: {
                // Starts with a fixed non-empty word rather than "", as kinds 1, 2, 3, 7 and 22
                // also do.
                return SnapshotStateKt.mutableStateOf("national_id", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 21: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 22: {
                return SnapshotStateKt.mutableStateOf("en", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 23: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 24: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 25: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 26: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 27: {
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            }
            case 28: {
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            }
            default: {
                f1.c0_2 indication = androidx.compose.foundation.d_2.a;
                // Kinds outside 0 to 28 land here and return a shared static value rather than a
                // new state, so repeated calls give the same object.
                return x.t_2.a;
            }
        }
    }
    /**
     * Chosen at construction, so one provider always yields the same kind of initial value.
     */
    public final int kind;
}
