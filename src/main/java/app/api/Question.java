/*
 * Immutable questionnaire question with code, text, help, kind and an option list. resolvedOptions
 * replaces the stored options with a fixed answer set when kind is "yes_no". equals, hashCode and
 * toString cover all five fields.
 */
package app.api;

public final class Question {
    public final java.lang.String code;
    public final java.util.ArrayList options;
    public final java.lang.String help;
    public final java.lang.String kind;
    public final java.lang.String text;

    public Question(
        java.lang.String code,
        java.lang.String text,
        java.lang.String help,
        java.lang.String kind,
        java.util.ArrayList options
    ) {
        this.code = code;
        this.text = text;
        this.help = help;
        this.kind = kind;
        this.options = options;
    }

    /**
     * For "yes_no" the stored options are ignored and a new list of three code/label pairs (yes,
     * no, not_sure) is built on each call; any other kind, including an unknown one, returns the
     * stored ArrayList itself.
     */
    public final java.util.List resolvedOptions() {
        if (this.kind.equals("yes_no")) {
            return kotlin.collections.CollectionsKt.listOf(new kotlin.Pair[]{new kotlin.Pair("yes", "Yes"), new kotlin.Pair("no", "No"), new kotlin.Pair("not_sure", "Not sure")});
        }
        return this.options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Question)) {
                return false;
            }
            final Question question = (Question) obj;
            if (!this.code.equals(question.code)
                || !this.text.equals(question.text)
                || !this.help.equals(question.help)
                || !this.kind.equals(question.kind)
                || !this.options.equals(question.options)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, so swapping text and help
        // values changes the hash even though each string hashes the same.
        final int hash =
            (
                (
                    (this.code.hashCode() * 31 + this.text.hashCode()) * 31
                    + this.help.hashCode()
                ) * 31
                + this.kind.hashCode()
            ) * 31;
        return hash + this.options.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder("Question(code=");
        stringBuilder
            .append(this.code)
            .append(", text=")
            .append(this.text)
            .append(", help=")
            .append(this.help)
            .append(", kind=")
            .append(this.kind)
            .append(", options=")
            .append(this.options)
            .append(")");
        return stringBuilder.toString();
    }
}
