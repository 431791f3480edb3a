/*
 * Coroutine body that generates and hands off new wearable readings. It returns at once unless the
 * readings state holds a list, no sync is already running and ApiService.deviceSimulation is on.
 * Otherwise it sets syncRunning and keeps only the devices marked both simulated and active. For
 * each of those devices it asks ApiService.generateReadings for readings since that device's last
 * sync and passes every non-empty batch to AppScreens.startSync, together with the shared states
 * and a message template. create copies the captured states into a fresh task, and invoke runs
 * that copy at once.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.api.ApiService;
import app.api.MemberDevice;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;

public final class WearableSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public WearableSyncTask(MutableState readings, MutableState syncRunning, CoroutineScope scope, MutableState sessionState,
                            Function0 onDone, MutableState lastSync, MutableState pendingSync, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that create and invoke receive.
        super(2, continuation);
        this.readings = readings;
        this.syncRunning = syncRunning;
        this.scope = scope;
        this.sessionState = sessionState;
        this.onDone = onDone;
        this.lastSync = lastSync;
        this.pendingSync = pendingSync;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WearableSyncTask(readings, syncRunning, scope, sessionState, onDone, lastSync, pendingSync, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh task is built through create, so each launch gets its own instance with the same
        // captured states.
        WearableSyncTask task = (WearableSyncTask) create((CoroutineScope) obj, (Continuation) obj2);
        // The body runs immediately, and invoke returns Unit whatever that body returns.
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed incoming result before any state is read.
        ResultKt.throwOnFailure(obj);
        List list = (List) readings.getValue();
        // Each of these conditions ends the task without writing any state: a null list, a sync
        // already running, or simulation switched off.
        if (list == null || (Boolean) syncRunning.getValue() || !ApiService.deviceSimulation) return Unit.INSTANCE;
        // Set before the devices are scanned, so a task started meanwhile finds the flag set and
        // returns.
        syncRunning.setValue(true);
        CoroutineScope scope = this.scope;
        MutableState sessionState = this.sessionState;
        Function0 onDone = this.onDone;
        MutableState lastSync = this.lastSync;
        MutableState readings = this.readings;
        MutableState pendingSync = this.pendingSync;
        // Only simulated devices that are active get generated readings
        ArrayList simulated = new ArrayList();
        Iterator localIterator = list.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                break;
            }
            // Each element must be a MemberDevice, or the cast throws ClassCastException.
            MemberDevice device = (MemberDevice) localIterator.next();
            if (device.simulated) {
                if (device.active) {
                    simulated.add(device);
                }
            }
        }
        Iterator iterator = simulated.iterator();
        while (iterator.hasNext()) {
            MemberDevice next = (MemberDevice) iterator.next();
            // Readings are requested from the device's last sync instant, and the third argument
            // is always 2.
            ArrayList generateReadings = ApiService.generateReadings(next.id, AppScreens.lastSyncInstant(next), 2);
            // Devices with no new readings are skipped, so startSync runs only with at least one
            // reading. The message template is passed with its {n} placeholder unchanged.
            if (!generateReadings.isEmpty()) {
                AppScreens.startSync(scope, sessionState, onDone, lastSync, readings, pendingSync, next, generateReadings, "Your wearable synced {n} new readings.");
            }
        }
        return Unit.INSTANCE;
    }

    public final MutableState readings;
    public final MutableState syncRunning;
    public final CoroutineScope scope;
    public final MutableState sessionState;
    public final Function0 onDone;
    public final MutableState lastSync;
    public final MutableState pendingSync;
}
