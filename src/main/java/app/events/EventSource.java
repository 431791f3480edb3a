/*
 * Read-only view of an event stream that collectors subscribe to.
 */
package app.events;

public interface EventSource {
    kotlinx.coroutines.flow.Flow getEvents();
}
