package app.ui4;

import app.ui.kb;
import app.ui.l5_2;

public final class SettingsComposable implements k7.e_2 {

    public final l5_2 settingA;
    public final f1.b1_2 settingB;
    public final f1.b1_2 settingC;
    public final int kind;

    public SettingsComposable(l5_2 settingA, f1.b1_2 settingB, f1.b1_2 settingC, int kind) {
        this.kind = kind;
        this.settingA = settingA;
        this.settingB = settingB;
        this.settingC = settingC;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                f1.s_2 composer = (f1.s_2) p0;
                int intValue = ((Integer) p1).intValue();
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    l5_2 setting = this.settingA;
                    // A new SettingButtonAction is built only when f reports a change or P returns
                    // f1.n_2.a. Otherwise the object from P is passed to kb.o.
                    boolean changed = composer.f(setting);
                    Object action = composer.P();
                    if (changed || action == f1.n_2.a) {
                        // Kind 0 keys the action on settingA alone, so a different settingB or
                        // settingC does not replace an existing action.
                        action = new SettingButtonAction(setting, this.settingB, this.settingC, 0);
                        composer.k0(action);
                    }
                    kb.o((k7.a_2) action, null, false, null, null, null, AppScreens.confirmButtonContent, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            default:
                f1.s_2 composer2 = (f1.s_2) p0;
                int intValue2 = ((Integer) p1).intValue();
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    l5_2 setting2 = this.settingA;
                    f1.b1_2 mutableState = this.settingB;
                    // Kind 1 keys on both settingA and settingB. settingC is never part of the
                    // check.
                    boolean changed2 = composer2.f(setting2) | composer2.f(mutableState);
                    Object action2 = composer2.P();
                    if (changed2 || action2 == f1.n_2.a) {
                        // The last argument 1 separates this dismiss action from the confirm
                        // action built with 0.
                        action2 = new SettingButtonAction(setting2, mutableState, this.settingC, 1);
                        composer2.k0(action2);
                    }
                    kb.o((k7.a_2) action2, null, false, null, null, null, AppScreens.dismissButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.V();
                }
                return x6.o_2.a;
        }
    }
}
