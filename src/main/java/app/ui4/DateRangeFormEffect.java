package app.ui4;

import app.api.ChecklistDef;
import app.ui.kb;
import j$.time.LocalDate;

public final class DateRangeFormEffect implements k7.e_2 {
    public final LocalDate date;
    public final u7.v_2 formState;
    public final ChecklistDef dataSource;
    public final k7.c_2 onChange;
    public final f1.b1_2 disabledState;
    public final f1.b1_2 startDate;
    public final f1.b1_2 endDate;
    public final f1.b1_2 selectedState;
    public final f1.b1_2 visibleState;
    public DateRangeFormEffect(LocalDate date, u7.v_2 formState, ChecklistDef dataSource, k7.c_2 onChange, f1.b1_2 disabledState, f1.b1_2 startDate, f1.b1_2 endDate, f1.b1_2 selectedState, f1.b1_2 visibleState) {
        this.date = date;
        this.formState = formState;
        this.dataSource = dataSource;
        this.onChange = onChange;
        this.disabledState = disabledState;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedState = selectedState;
        this.visibleState = visibleState;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        f1.s_2 composer = (f1.s_2)composerArg;
        int changed = (Integer)changedArg;
        if (!(composer.S(changed & 1, (changed & 3) != 2))) {
            composer.V();
        } else {
            // This first holds the disabled flag and is then overwritten with the final enabled
            // result.
            boolean enabled = (Boolean)this.disabledState.getValue();

            // enabled only while not disabled and the date lies inside the optional start/end range
            if(!enabled) {
                LocalDate valueStart = (LocalDate)this.startDate.getValue();
                // Both ends are inclusive. With a range from day 1 to day 5, days 1 and 5 are
                // enabled and day 6 is not. A null start or end leaves that side open.
                if (valueStart == null || !valueStart.isAfter(this.date)) {
                    LocalDate valueEnd = (LocalDate)this.endDate.getValue();
                    enabled = valueEnd == null || !valueEnd.isBefore(this.date);
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }

            // The non-short-circuit | makes all three calls on every pass, whatever the earlier
            // results.
            boolean invalid = composer.h(this.formState) | composer.f(this.dataSource) | composer.f(this.onChange);
            Object onClick = composer.P();
            // A new ViewModelLaunchAction is built only when a check above is true or P() returned
            // f1.n_2.a. Otherwise the object from P() becomes the handler.
            if (invalid || onClick == f1.n_2.a) {
                ViewModelLaunchAction action = new ViewModelLaunchAction(formState, disabledState, selectedState, onChange, dataSource, startDate, visibleState, endDate);
                composer.k0(action);
                onClick = action;
            }

            kb.o((k7.a_2)onClick, null, enabled, null, null, null, AppScreens.slot204, composer, 805306368, 506);
        }
        return x6.o_2.a;
    }
}
