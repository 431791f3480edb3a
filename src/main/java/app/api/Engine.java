/*
 * Immutable bundle of tools, habits, check-ins, a checklist and a checklist note, with equality,
 * hashing and text form across all five fields in that order.
 */
package app.api;

import java.util.ArrayList;
import java.util.List;

public final class Engine {

    /**
     * Typed Object but set only from the List constructor argument, so equality follows List
     * rules.
     */
    public final Object tools;

    public final ArrayList habits;

    public final ArrayList checkins;

    public final ArrayList checklist;

    public final String checklistNote;

    public Engine(List tools, ArrayList habits, ArrayList checkins, ArrayList checklist, String checklistNote) {
        this.tools = tools;
        this.habits = habits;
        this.checkins = checkins;
        this.checklist = checklist;
        this.checklistNote = checklistNote;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Engine)) {
            return false;
        }
        Engine engine = (Engine) obj;
        // Every field is compared with equals on this side, so any null field here throws
        // NullPointerException.
        return this.tools.equals(engine.tools) && this.habits.equals(engine.habits) && this.checkins.equals(engine.checkins) && this.checklist.equals(engine.checklist) && this.checklistNote.equals(engine.checklistNote);
    }

    @Override
    public final int hashCode() {
        // Standard 31-based chain in field order: with hashes 1 to 5 for tools through
        // checklistNote the running value goes 33, 1026, 31810, then 986115.
        return this.checklistNote.hashCode() + ((this.checklist.hashCode() + ((this.checkins.hashCode() + ((this.habits.hashCode() + (this.tools.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Engine(tools=");
        sb.append(this.tools);
        sb.append(", habits=");
        sb.append(this.habits);
        sb.append(", checkins=");
        sb.append(this.checkins);
        sb.append(", checklist=");
        sb.append(this.checklist);
        sb.append(", checklistNote=");
        return sb.append(this.checklistNote).append(")").toString();
    }
}
