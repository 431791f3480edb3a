/*
 * Immutable value pairing a status string with a list of messages, with equality, hashing and text
 * form built from both fields.
 */
package app.api;

import java.util.List;

public final class Answer {

    public final String status;

    /**
     * Declared as Object but set only from the List constructor argument, so equals compares it by
     * List rules, element by element in order.
     */
    public final Object messages;

    public Answer(String status, List messages) {
        this.status = status;
        this.messages = messages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Answer)) {
            return false;
        }
        Answer answer = (Answer) obj;
        return this.status.equals(answer.status) && this.messages.equals(answer.messages);
    }

    @Override
    public final int hashCode() {
        // Hash is 31 * status hash + messages hash; with hashes 2 and 5 it gives 67.
        return this.messages.hashCode() + (this.status.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Answer(status=" + this.status + ", messages=" + this.messages + ")";
    }
}
