package app.events;

import x6.o_2;

import x7.w_2;
import x7.x_2;

public final class EventBus implements EventSource {
    public final w_2 events = x_2.a(1, w7.a_2.DROP_OLDEST);

    @Override
    public final x7.e_2 getEvents() {
        return this.events;
    }

    public final Object emit(Event event, b7.c_2 continuation) {
        Object c10 = this.events.c(event, continuation);
        // Only the suspension marker is passed on; every other result becomes o_2.a.
        return c10 == c7.a_2.COROUTINE_SUSPENDED ? c10 : o_2.a;
    }

    public final void tryEmit(Event event) {
        this.events.q(event);
    }
}
