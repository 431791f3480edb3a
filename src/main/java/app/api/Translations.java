package app.api;

public abstract class Translations {
    /**
     * Created once, when this class is first loaded, from the "en" code.
     */
    public static final f1.k1_2 englishTranslations = f1.b_2.t("en");
}
