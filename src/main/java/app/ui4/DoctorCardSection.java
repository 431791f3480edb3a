package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Home's "Talk to a doctor" section (HomeContent): the card, which opens the consultations (the
 * route doctor, NavigateAction 17) through [content], the navigation. It was kind 8 of the R8-merged
 * ScreenLambdas, which hands on to this class; it stands apart so that it builds without that
 * class's other sections (README).
 */
public final class DoctorCardSection implements Function2 {
    public final Function1 content;

    public DoctorCardSection(Function1 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Function1 content = this.content;
                    boolean contentChanged = composer.changed(content);
                    Object onOpen = composer.rememberedValue();
                    if (contentChanged || onOpen == Composer.Companion.getEmpty()) {
                        onOpen = new NavigateAction(content, 17);
                        composer.updateRememberedValue(onOpen);
                    }
                    BookingScreens.showIconButton((Function0) onOpen, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
    }
}
