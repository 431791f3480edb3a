/*
 * Immutable triple of notification count, message count and a polling interval in seconds,
 * compared and hashed by all three values.
 */
package app.api;

public final class Counts {
    public final int messages;
    public final int notifications;
    public final int pollSeconds;

    /**
     * Takes notifications before messages, the reverse of the field declarations, so callers must
     * keep that order.
     */
    public Counts(int notifications, int messages, int pollSeconds) {
        this.notifications = notifications;
        this.messages = messages;
        this.pollSeconds = pollSeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Counts)) {
            return false;
        }
        Counts counts = (Counts) obj;
        return this.notifications == counts.notifications
            && this.messages == counts.messages
            && this.pollSeconds == counts.pollSeconds;
    }

    @Override
    public final int hashCode() {
        // Example: notifications 2, messages 3, pollSeconds 60 give (2*31+3)*31+60 = 2075.
        return (this.notifications * 31 + this.messages) * 31
            + this.pollSeconds;
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder("Counts(notifications=");
        stringBuilder.append(this.notifications);
        stringBuilder.append(", messages=");
        stringBuilder.append(this.messages);
        stringBuilder.append(", pollSeconds=");
        stringBuilder.append(this.pollSeconds);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
