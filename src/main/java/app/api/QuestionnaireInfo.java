/*
 * Immutable description of a questionnaire (id, title, intro, approval flag and question list)
 * with value equality over all five fields. A single static ApiService is created when the class
 * initialises.
 */
package app.api;

public final class QuestionnaireInfo {
    /**
     * Built once during class initialisation, before any QuestionnaireInfo exists, and shared by
     * every user of this class.
     */
    public static final ApiService sharedCache = new ApiService(18);
    public final String intro;
    public final boolean approved;
    public final java.util.ArrayList questions;
    public final java.lang.String questionnaireId;
    public final java.lang.String title;

    public QuestionnaireInfo(
        String questionnaireId,
        String title,
        String intro,
        boolean approved,
        java.util.ArrayList questions
    ) {
        this.questionnaireId = questionnaireId;
        this.title = title;
        this.intro = intro;
        this.approved = approved;
        this.questions = questions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof QuestionnaireInfo)) {
                return false;
            }
            final QuestionnaireInfo questionnaireInfo = (QuestionnaireInfo) obj;
            if (!this.questionnaireId.equals(questionnaireInfo.questionnaireId)
                || !this.title.equals(questionnaireInfo.title)
                || !this.intro.equals(questionnaireInfo.intro)
                || this.approved != questionnaireInfo.approved
                || !this.questions.equals(
                    questionnaireInfo.questions
                )) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in constructor order, with approved as 1231 or 1237. Example: with
        // all three strings hashing to 0, approved true and an empty list (hash 1), this is 1231,
        // and the result is 1231*31+1 = 38162.
        final int hash =
            (
                (
                    this.questionnaireId.hashCode() * 31
                    + this.title.hashCode()
                ) * 31
                + this.intro.hashCode()
            ) * 31 + (this.approved ? 1231 : 1237);
        return hash * 31 + this.questions.hashCode();
    }

    @Override
    public final String toString() {
        // The label "id=" stands for questionnaireId in the printed form.
        final StringBuilder stringBuilder = new StringBuilder("QuestionnaireInfo(id=");
        stringBuilder
            .append(this.questionnaireId)
            .append(", title=")
            .append(this.title)
            .append(", intro=")
            .append(this.intro)
            .append(", approved=")
            .append(this.approved)
            .append(", questions=")
            .append(this.questions)
            .append(")");
        return stringBuilder.toString();
    }
}
