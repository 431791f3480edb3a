package app.ui4;

import j$.time.LocalTime;
import k7.Function0;

/**
 * Returns an initial value chosen by kind. Kinds 10, 14, 18 and 28 start at null, so their readers
 * must handle null.
 */
public final class DefaultValueProvider implements Function0 {

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return f1.b_2.t("");
            }
            case 1: {
                return f1.b_2.t("sitting");
            }
            case 2: {
                return f1.b_2.t("left");
            }
            case 3: {
                return f1.b_2.t("now");
            }
            case 4: {
                // Current time of day in minutes since midnight
                LocalTime value = LocalTime.now();
                // For 14:35 this gives 14*60 + 35 = 875. The range is 0 to 1439, read from the
                // system clock in the default time zone.
                int hour = value.getHour() * 60;
                int minute = value.getMinute() + hour;
                int minutes = minute;
                return new f1.h1_2(minutes);
            }
            case 5: {
                return f1.b_2.t("");
            }
            // Cases 6 and 8 build new counters holding 90 and 1, a separate holder on every call.
            case 6: {
                return new f1.h1_2(90);
            }
            case 7: {
                return f1.b_2.t("all");
            }
            case 8: {
                return new f1.h1_2(1);
            }
            case 9: {
                return f1.b_2.t("");
            }
            case 10: {
                return f1.b_2.t(null);
            }
            case 11: {
                return f1.b_2.t("");
            }
            case 12: {
                return f1.b_2.t(Boolean.FALSE);
            }
            case 13: {
                return f1.b_2.t(Boolean.FALSE);
            }
            case 14: {
                return f1.b_2.t(null);
            }
            case 15: {
                return f1.b_2.t("");
            }
            case 16: {
                return f1.b_2.t("");
            }
            case 17: {
                return f1.b_2.t("");
            }
            case 18: {
                return f1.b_2.t(null);
            }
            case 19: {
                return f1.b_2.t("");
            }
            case 20: {
                return f1.b_2.t("national_id");
            }
            case 21: {
                return f1.b_2.t("");
            }
            case 22: {
                return f1.b_2.t("en");
            }
            case 23: {
                return f1.b_2.t("");
            }
            case 24: {
                return f1.b_2.t("");
            }
            case 25: {
                return f1.b_2.t("");
            }
            case 26: {
                return f1.b_2.t("");
            }
            case 27: {
                return f1.b_2.t("");
            }
            case 28: {
                return f1.b_2.t(null);
            }
            // Covers every kind above 28 and all negative values.
            default: {
                f1.c0_2 indication = androidx.compose.foundation.d_2.a;
                return x.t_2.a;
            }
        }
    }
    public final int kind;
}
