/*
 * Opens a centre in the phone dialer through FormScreens.dialPhone (kind 0) or in a map app (kind
 * 1); the constructor's argument order selects the kind. The map path tries a geo: intent first
 * and falls back to a web map, catching any Throwable from either attempt.
 */
package app.ui4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.api.Centre;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLocationAction implements Function0 {

    public final Context context;
    public final Centre location;
    public final int kind;

    public OpenLocationAction(Context context, Centre location) {
        this.kind = 0;
        this.context = context;
        this.location = location;
    }

    public OpenLocationAction(Centre location, Context context) {
        this.kind = 1;
        this.location = location;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FormScreens.dialPhone(this.context, this.location.getPhone());
                break;
            default:
                Context context = this.context;
                Unit unit = Unit.INSTANCE;
                Centre centre = this.location;
                double latitude = centre.getLatitude();
                double longitude = centre.getLongitude();
                // The name is percent-encoded so it can sit inside the query. For example,
                // latitude 51.5, longitude -0.1 and name "A B" give
                // geo:51.5,-0.1?q=51.5,-0.1(A%20B).
                String encodedName = Uri.encode(centre.getName());
                Uri geoUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + encodedName + ")");
                Object result;
                // Any Throwable from startActivity, such as no activity accepting the intent, is
                // recorded as a Result failure instead of propagating.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", geoUri));
                    result = unit;
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                // No app took the geo: URI, so fall back to OpenStreetMap in the browser
                if (result instanceof kotlin.Result.Failure) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.openstreetmap.org/?mlat=" + latitude + "&mlon=" + longitude + "#map=16/" + latitude + "/" + longitude)));
                    } catch (Throwable th2) {
                        // A failed fallback is dropped, and invoke still returns Unit.
                        kotlin.ResultKt.createFailure(th2);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
