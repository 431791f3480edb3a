package app.events;

public interface EventSource {
    /**
     * EventBus returns its public events field here.
     */
    x7.e_2 getEvents();
}
