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

    public DoctorCardSection(Function1 function1) {
        this.content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Function1 function17 = this.content;
                    boolean changed8 = composer.changed(function17);
                    Object rememberedValue8 = composer.rememberedValue();
                    if (changed8 || rememberedValue8 == Composer.Companion.getEmpty()) {
                        rememberedValue8 = new NavigateAction(function17, 17);
                        composer.updateRememberedValue(rememberedValue8);
                    }
                    BookingScreens.showIconButton((Function0) rememberedValue8, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
    }
}
