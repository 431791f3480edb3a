/*
 * Immutable status made of an engine name, starter entries, a disclaimer and highlights, with
 * equality and hashing over all four fields.
 */
package app.api;

import java.util.List;

public final class Status2 {

    public final String engine;

    /**
     * Typed Object, like highlights, yet set only from List constructor arguments, so both compare
     * by List rules.
     */
    public final Object starters;

    public final String disclaimer;

    public final Object highlights;

    public Status2(String engine, List starters, String disclaimer, List highlights) {
        this.engine = engine;
        this.starters = starters;
        this.disclaimer = disclaimer;
        this.highlights = highlights;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Status2)) {
            return false;
        }
        Status2 status2 = (Status2) obj;
        return this.engine.equals(status2.engine) && this.starters.equals(status2.starters) && this.disclaimer.equals(status2.disclaimer) && this.highlights.equals(status2.highlights);
    }

    @Override
    public final int hashCode() {
        // Field-order 31 chain: with hashes 1, 2, 3, 4 for engine, starters, disclaimer and
        // highlights, (2+31)*31+3 = 1026, then 1026*31+4 = 31810.
        return this.highlights.hashCode() + ((this.starters.hashCode() + (this.engine.hashCode() * 31)) * 31 + this.disclaimer.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // The text begins with Status(, not with the class name Status2.
        StringBuilder sb = new StringBuilder("Status(engine=");
        sb.append(this.engine);
        sb.append(", starters=");
        sb.append(this.starters);
        sb.append(", disclaimer=");
        sb.append(this.disclaimer);
        sb.append(", highlights=");
        sb.append(this.highlights);
        sb.append(")");
        return sb.toString();
    }
}
