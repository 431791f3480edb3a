/*
 * Recompose callback that re-runs one composable with its saved value, boolean, change bits and
 * flags, with kind choosing which composable. Kind 0 calls showProblemReport with flight as a
 * String, and kind 1 calls TaskRow with a FollowUp. Any other kind calls ReferralCard with a
 * Referral, so flight must match the kind or the cast fails.
 */
package app.ui4;

import app.api.FollowUp;
import app.api.Referral;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenAction implements Function2 {
    public final int $$changed;
    public final int flags;
    public final Object flight;
    public final boolean flights;
    public final int kind;

    /**
     * Arguments come in the order value, boolean, saved change bits, default flags, then kind.
     */
    public ScreenAction(Object obj, boolean z, int i, int i2, int i3) {
        this.kind = i3;
        this.flight = obj;
        this.flights = z;
        this.$$changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int updateChangedFlags;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // The incoming int is ignored. The saved change bits, with bit 0 set, go through
                // updateChangedFlags, while flags passes through unchanged.
                int changed = $$changed | 1;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed);
                OnboardingScreensKt.showProblemReport((String) this.flight, this.flights, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                int changed2 = $$changed | 1;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed2);
                CareScreens.TaskRow((FollowUp) this.flight, this.flights, composer2, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) p0;
                ((Integer) p1).intValue();
                int changed3 = $$changed | 1;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed3);
                CareScreens.ReferralCard((Referral) this.flight, this.flights, composer3, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
        }
    }
}
