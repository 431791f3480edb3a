/*
 * Immutable question of a check-in form: key, display text, type, a required flag and answer
 * options, with value-based equality over all five fields.
 */
package app.api;

import java.util.ArrayList;

public final class CheckInQuestion {

    public final String key;

    public final String text;

    public final String type;

    /**
     * Hashes as 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
     */
    public final boolean required;

    /**
     * Option order matters: ArrayList equality compares elements position by position.
     */
    public final ArrayList options;

    public CheckInQuestion(String key, String text, String type, boolean required, ArrayList options) {
        this.key = key;
        this.text = text;
        this.type = type;
        this.required = required;
        this.options = options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckInQuestion)) {
            return false;
        }
        CheckInQuestion checkInQuestion = (CheckInQuestion) obj;
        return this.key.equals(checkInQuestion.key) && this.text.equals(checkInQuestion.text) && this.type.equals(checkInQuestion.type) && this.required == checkInQuestion.required && this.options.equals(checkInQuestion.options);
    }

    @Override
    public final int hashCode() {
        // With key, text and type hashes 1, 2, 3, required true and options hash 4: (1*31+2)*31+3
        // = 1026, 1026*31+1231 = 33037, 33037*31+4 = 1024151.
        return this.options.hashCode() + ((((this.key.hashCode() * 31 + this.text.hashCode()) * 31 + this.type.hashCode()) * 31 + (this.required ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        // Output has the form CheckInQuestion(key=..., text=..., type=..., required=...,
        // options=...).
        StringBuilder sb = new StringBuilder("CheckInQuestion(key=").append(this.key).append(", text=").append(this.text).append(", type=");
        sb.append(this.type);
        sb.append(", required=");
        sb.append(this.required);
        sb.append(", options=");
        sb.append(this.options);
        sb.append(")");
        return sb.toString();
    }
}
