/*
 * Builds two text buttons tied to a DatePickerState. Kind 0 shows AppScreens.confirmButtonContent;
 * kind 1, or any other kind, shows AppScreens.dismissButtonContent. Each branch remembers a
 * SettingButtonAction holding settingA, settingB and settingC in the composition and uses it as
 * the button's onClick. The branches differ only in the action's own kind, 0 or 1, and in which
 * values key the remembered action.
 */
package app.ui4;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

public final class SettingsComposable implements Function2 {

    public final DatePickerState settingA;
    public final MutableState settingB;
    public final MutableState settingC;
    public final int kind;

    public SettingsComposable(DatePickerState settingA, MutableState settingB, MutableState settingC, int kind) {
        this.kind = kind;
        this.settingA = settingA;
        this.settingB = settingB;
        this.settingC = settingC;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                int intValue = ((Integer) p1).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Kind 0 keys the remembered action on settingA alone. On a later composition,
                    // a new settingB or settingC object keeps the action built with the earlier
                    // ones.
                    DatePickerState setting = this.settingA;
                    // A new SettingButtonAction is built only when changed reports a change or rememberedValue returns
                    // Composer.Empty. Otherwise the object from rememberedValue is passed to TextButton.
                    boolean changed = composer.changed(setting);
                    Object action = composer.rememberedValue();
                    if (changed || action == Composer.Companion.getEmpty()) {
                        action = new SettingButtonAction(setting, this.settingB, this.settingC, 0);
                        composer.updateRememberedValue(action);
                    }
                    ButtonKt.TextButton((Function0) action, (Modifier) null, false, null, null, null, null, null, null, AppScreens.confirmButtonContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p0;
                int intValue2 = ((Integer) p1).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    DatePickerState setting2 = this.settingA;
                    MutableState mutableState = this.settingB;
                    // Kind 1 keys on settingA and settingB. The non-short-circuit | makes both
                    // changed calls run every time, so the composer reads the same number of slots
                    // on each composition.
                    boolean changed2 = composer2.changed(setting2) | composer2.changed(mutableState);
                    Object action2 = composer2.rememberedValue();
                    if (changed2 || action2 == Composer.Companion.getEmpty()) {
                        // settingC is never a key in either branch; the action receives whichever
                        // settingC exists at the moment it is rebuilt.
                        action2 = new SettingButtonAction(setting2, mutableState, this.settingC, 1);
                        composer2.updateRememberedValue(action2);
                    }
                    ButtonKt.TextButton((Function0) action2, (Modifier) null, false, null, null, null, null, null, null, AppScreens.dismissButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
