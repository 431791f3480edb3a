/*
 * Launches one of two background tasks in scope when invoked, after marking loading true and
 * clearing error. The constructor decides the mode. The one taking a MutableState last gives mode
 * 0, which launches PatientSaveCoroutine; the one taking a ChecklistDef gives mode 1, which
 * launches LoadTitleAction. Both tasks receive repository, first, second, third, error and
 * loading, and invoke returns right after launching.
 */
package app.ui4;

import app.api.ChecklistDef;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ViewModelLaunchAction implements Function0 {

    // 0 = PatientSaveCoroutine, otherwise LoadTitleAction
    public final int mode;
    public final CoroutineScope scope;
    public final MutableState loading;
    public final MutableState error;
    public final Function1 repository;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;
    /**
     * Holds a MutableState in mode 0 and a ChecklistDef in mode 1; invoke casts according to mode.
     */
    public final Object fourth;

    public ViewModelLaunchAction(CoroutineScope scope, MutableState loading, MutableState error,
            Function1 repository, MutableState first, MutableState second, MutableState third,
            MutableState fourth) {
        this.mode = 0;
        this.scope = scope;
        this.loading = loading;
        this.error = error;
        this.repository = repository;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        // The default case is listed first but matches only modes other than 0, which with these
        // constructors means mode 1.
        switch (mode) {
            default:
                // The cast holds because only the ChecklistDef constructor sets a mode other than
                // 0.
                ChecklistDef checklistDef = (ChecklistDef) this.fourth;
                this.loading.setValue(Boolean.TRUE);
                this.error.setValue(null);
                LoadTitleAction action = new LoadTitleAction(
                        this.repository, checklistDef, this.first, this.second, this.third,
                        this.error, this.loading, null);
                // The coroutine is handed to launch with this scope and the default context and start.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                return Unit.INSTANCE;
            case 0:
                // Here fourth is the MutableState from the first constructor, and it goes to
                // PatientSaveCoroutine after third.
                MutableState mutableState = (MutableState) this.fourth;
                this.loading.setValue(Boolean.TRUE);
                this.error.setValue(null);
                PatientSaveCoroutine patientSaveCoroutine = new PatientSaveCoroutine(this.repository,
                        this.first, this.second, this.third, mutableState, this.error, this.loading,
                        null, 0);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, patientSaveCoroutine);
                return Unit.INSTANCE;
        }
    }

    public ViewModelLaunchAction(CoroutineScope scope, MutableState loading, MutableState error,
            Function1 repository, ChecklistDef checklistDef, MutableState first,
            MutableState second, MutableState third) {
        this.mode = 1;
        this.scope = scope;
        this.loading = loading;
        this.error = error;
        this.repository = repository;
        // The ChecklistDef is stored in fourth so both modes share one field; the next three
        // states keep their order as first, second and third.
        this.fourth = checklistDef;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
