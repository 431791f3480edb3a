/*
 * Shares readings for a period via TimelineKt.shareReadings and then runs onDone. Kind 0 passes
 * false as the last argument and every other kind passes true. If shareReadings throws, onDone is
 * not called.
 */
package app.ui4;

import android.content.Context;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareRemindersAction implements Function0 {

    public final Context context;
    public final List readings;
    public final String period;
    public final Function0 onDone;
    public final int kind;

    /**
     * The parameter order (kind, context, period, readings, onDone) differs from the field order.
     * period and readings have distinct types, so swapping them fails to compile.
     */
    public ShareRemindersAction(int kind, Context context, String period, List readings, Function0 onDone) {
        this.kind = kind;
        this.context = context;
        this.readings = readings;
        this.period = period;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                TimelineKt.shareReadings(context, readings, period, false);
                onDone.invoke();
                break;
            default:
                TimelineKt.shareReadings(context, readings, period, true);
                onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
