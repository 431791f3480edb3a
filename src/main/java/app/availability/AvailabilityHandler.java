/*
 * Runs one message type on a looper. For message 1 it asks the availability checker about
 * ClientVersion.VERSION. For result codes 1, 2, 3 or 9 it posts an error notification, attaching a
 * resolution intent when one exists. Any other message code is logged and dropped, and other
 * result codes do nothing.
 */
package app.availability;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.MessageHandler;

public final class AvailabilityHandler extends MessageHandler {
    public final AvailabilityChecker availability;
    public final Context appContext;

    /**
     * Keeps the application context of the given context, so a short-lived context passed in is
     * not held for the handler's lifetime.
     */
    public AvailabilityHandler(AvailabilityChecker availabilityChecker, Context context) {
        super(currentOrMainLooper(), 1);
        this.availability = availabilityChecker;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Uses the calling thread's looper when it has one and otherwise the main looper, so
     * construction also works on threads without a looper.
     */
    private static Looper currentOrMainLooper() {
        Looper looper;
        if (Looper.myLooper() == null) {
            looper = Looper.getMainLooper();
        } else {
            looper = Looper.myLooper();
        }
        return looper;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + i);
            return;
        }
        int i2 = ClientVersion.VERSION;
        int availabilityResult = this.availability.checkAvailability(this.appContext, i2);
        int versionCode = AvailabilityConstants.versionCode;
        switch (availabilityResult) {
            case 1:
            case 2:
            case 3:
            case 9:
                Intent errorResolutionIntent = this.availability.getErrorResolutionIntent(availabilityResult, this.appContext, "n");
                AvailabilityChecker availability = this.availability;
                Context context = this.appContext;
                // When no resolution intent exists, the notification gets a null PendingIntent
                // instead of an activity launch.
                availability.showErrorNotification(context, availabilityResult, errorResolutionIntent == null ? null : PendingIntent.getActivity(context, 0, errorResolutionIntent, 201326592));
                return;
            default:
                return;
        }
    }
}
