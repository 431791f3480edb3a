/*
 * Immutable pairing of a Conversation2 with its list of messages, with value equality, hashing and
 * text form.
 */
package app.api;

import java.util.ArrayList;

/**
 * Inside app.api the simple name Thread resolves to this class, not java.lang.Thread, so code in
 * this package needing the JVM thread type must qualify it.
 */
public final class Thread {

    public final Conversation2 conversation;

    public final ArrayList messages;

    public Thread(Conversation2 conversation, ArrayList messages) {
        this.conversation = conversation;
        this.messages = messages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Thread)) {
            return false;
        }
        Thread thread = (Thread) obj;
        return this.conversation.equals(thread.conversation) && this.messages.equals(thread.messages);
    }

    @Override
    public final int hashCode() {
        // Hash is 31 * conversation hash + messages hash; with 2 and 5 that is 67.
        return this.messages.hashCode() + (this.conversation.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Thread(conversation=" + this.conversation + ", messages=" + this.messages + ")";
    }
}
