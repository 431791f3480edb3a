/*
 * Composable lambda over one list of readings, and kind chooses the view. Kinds 0 and 1 show the
 * grouped summary, kind 2 shows the latest-reading card, and any other kind shows the full
 * readings screen. The one-argument constructor always selects kind 2.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import java.util.ArrayList;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ReadingsListLambda implements Function2 {

    public final int kind;
    public ReadingsListLambda(ArrayList readingsList) {
        this.kind = 2;
        this.readingsList = readingsList;
    }

    public ReadingsListLambda(ArrayList readingsList, int unuse, int kind) {
        this.kind=kind;
        this.readingsList = readingsList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        Integer integer;
        int i;
        ArrayList arrayList;
        switch (kind) {
            case 0: {
                composer = (Composer) obj;
                integer = (Integer) obj2;
                // obj2 is only null-checked here. The outgoing flags are always
                // updateChangedFlags(1), whatever the caller passed.
                integer.getClass();
                i = RecomposeScopeImplKt.updateChangedFlags(1);
                arrayList = readingsList;
                CareScreens.GroupedSummary(arrayList, composer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                composer = (Composer) obj;
                integer = (Integer) obj2;
                integer.getClass();
                i = RecomposeScopeImplKt.updateChangedFlags(1);
                arrayList = readingsList;
                CareScreens.GroupedSummary(arrayList, composer, i);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer1 = (Composer) obj;
                int intValue = (Integer) obj2;
                // Only this branch reads the Integer as change flags and may skip. For example, 2
                // can skip when the composer allows it, while 0 or 3 always run the body.
                if (!composer1.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer1.skipToGroupEnd();
                } else {
                    // The title is a fixed English string, and 48 is passed as the flags.
                    UiComponentsKt.latestReadingCard(readingsList, "My latest reading", composer1, 48);
                }
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer) obj;
                integer = (Integer) obj2;
                integer.getClass();
                i = RecomposeScopeImplKt.updateChangedFlags(1);
                arrayList = readingsList;
                // Any kind other than 0, 1 or 2 lands here, negative values included.
                ReadingsScreens.showReadings(arrayList, composer, i);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The field holds the caller's ArrayList itself, so changes made to that list show up in later
     * renders.
     */
    public final ArrayList readingsList;
}
