/*
 * Immutable check-in form: a code, title and intro text plus its list of questions, compared,
 * hashed and printed field by field.
 */
package app.api;

import java.util.ArrayList;

public final class CheckInForm {

    public final String code;

    public final String title;

    public final String intro;

    /**
     * Compared with ArrayList equality, so two forms differ if their questions come in a different
     * order.
     */
    public final ArrayList questions;

    public CheckInForm(String code, String title, String intro, ArrayList questions) {
        this.code = code;
        this.title = title;
        this.intro = intro;
        this.questions = questions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckInForm)) {
            return false;
        }
        CheckInForm checkInForm = (CheckInForm) obj;
        // Calls equals on this object's fields, so a null field here throws NullPointerException,
        // while a null field only on the other form yields false.
        return this.code.equals(checkInForm.code) && this.title.equals(checkInForm.title) && this.intro.equals(checkInForm.intro) && this.questions.equals(checkInForm.questions);
    }

    @Override
    public final int hashCode() {
        // Same value as ((code*31 + title)*31 + intro)*31 + questions; with field hashes 1, 2, 3
        // and 4 that is 31810.
        return this.questions.hashCode() + ((this.code.hashCode() * 31 + this.title.hashCode()) * 31 + this.intro.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CheckInForm(code=").append(this.code).append(", title=").append(this.title).append(", intro=");
        sb.append(this.intro);
        sb.append(", questions=");
        sb.append(this.questions);
        sb.append(")");
        return sb.toString();
    }
}
