/*
 * Turns a minute count into a translated label, using the largest whole unit, and holds two fixed
 * lists of minute values that all format to whole units.
 */
package app.api;

public abstract class DurationFormat {
    public static final java.util.List longChoices;
    public static final java.util.List minuteChoices;

    public static java.lang.String formatMinutes(final int minutes) {
        String translate;
        // Days are checked before hours, so 1440 yields the translated "1 day" and 2880 yields "2
        // " plus the translated "days", never "48 hours".
        if (minutes >= 1440 && minutes % 1440 == 0) {
            final int days = minutes / 1440;
            if (days == 1) {
                translate = Translations2.translate("1 day");
                return translate;
            } else {
                translate = Translations2.translate("days");
                return days + " " + translate;
            }
        } else if (minutes >= 60 && minutes % 60 == 0) {
            final int hours = minutes / 60;
            if (hours == 1) {
                translate = Translations2.translate("1 hour");
                return translate;
            } else {
                translate = Translations2.translate("hours");
                return hours + " " + translate;
            }
        } else {
            // Used for 0, negatives and non-whole hours: 90 becomes "90 " plus the translated
            // "min".
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(minutes);
            stringBuilder.append(" ");
            stringBuilder.append(Translations2.translate("min"));
            return stringBuilder.toString();
        }
    }

    static {
        minuteChoices = kotlin.collections.CollectionsKt.listOf(new Integer[]{5, 15, 30, 60});
        // These format as 4 hours, 1 day and 7 days.
        longChoices = kotlin.collections.CollectionsKt.listOf(new Integer[]{240, 1440, 10080});
    }
}
