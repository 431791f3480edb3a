/*
 * Carries Interaction events from producers to collectors through one shared flow, exposed for
 * reading via EventSource; suspending emit and non-blocking tryEmit both write into it.
 */
package app.events;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventBus implements EventSource {
    /**
     * Replay 0 with one extra buffer slot under DROP_OLDEST: new collectors get no past events,
     * and a full buffer discards its oldest value.
     */
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    @Override
    public final kotlinx.coroutines.flow.Flow getEvents() {
        return this.events;
    }

    public final Object emit(androidx.compose.foundation.interaction.Interaction event, kotlin.coroutines.Continuation continuation) {
        Object result = this.events.emit(event, continuation);
        // Only the suspension marker is passed on; every other result becomes Unit.INSTANCE.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final void tryEmit(androidx.compose.foundation.interaction.Interaction event) {
        this.events.tryEmit(event);
    }
}
