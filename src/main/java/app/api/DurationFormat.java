package app.api;

public abstract class DurationFormat {
    public static final java.util.List longChoices;
    public static final java.util.List minuteChoices;

    /**
     * Uses the largest whole unit: 2880 gives "2 days", 120 "2 hours", 90 "90 min". Zero and
     * negatives fall to minutes.
     */
    public static java.lang.String formatMinutes(final int i) {
        String translate;
        // Days are tested first, so 1440 reads "1 day" and not "24 hours".
        if (i >= 1440 && i % 1440 == 0) {
            final int i2 = i / 1440;
            if (i2 == 1) {
                translate = Translations2.translate("1 day");
                return translate;
            } else {
                translate = Translations2.translate("days");
                return i2 + " " + translate;
            }
        } else if (i >= 60 && i % 60 == 0) {
            final int i3 = i / 60;
            if (i3 == 1) {
                translate = Translations2.translate("1 hour");
                return translate;
            } else {
                translate = Translations2.translate("hours");
                return i3 + " " + translate;
            }
        } else {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(i);
            stringBuilder.append(" ");
            stringBuilder.append(Translations2.translate("min"));
            return stringBuilder.toString();
        }
    }

    static {
        // All values are in minutes. In longChoices, 1440 is one day and 10080 is seven days.
        minuteChoices = kotlin.collections.CollectionsKt.listOf(new Integer[]{5, 15, 30, 60});
        longChoices = kotlin.collections.CollectionsKt.listOf(new Integer[]{240, 1440, 10080});
    }
}
