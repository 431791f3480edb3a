package app.ui4;

import android.content.Context;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareRemindersAction implements Function0 {

    public final Context context;
    public final List reminders;
    public final String title;
    public final Function0 onDone;
    public final int kind;

    public ShareRemindersAction(int kind, Context context, String period, List readings, Function0 onDone) {
        this.kind = kind;
        this.context = context;
        this.reminders = readings;
        this.title = period;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 passes false, and any other kind passes true. onDone runs only after
                // shareReadings returns without throwing.
                TimelineKt.shareReadings(context, reminders, title, false);
                onDone.invoke();
                break;
            default:
                TimelineKt.shareReadings(context, reminders, title, true);
                onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
