package app.ui;

public final class SpringSpecs implements SpringProvider {
    public static final SpringSpecs INSTANCE = new SpringSpecs();
    /**
     * The first argument is 0.9f for the first three specs and 1f for the rest. The second
     * argument matches the field name.
     */
    public static final v.d1_2 spring700 = v.d_2.q(0.9f, 700f, null, 4);
    public static final v.d1_2 spring1400 = v.d_2.q(0.9f, 1400f, null, 4);
    public static final v.d1_2 spring300 = v.d_2.q(0.9f, 300f, null, 4);
    public static final v.d1_2 spring1600 = v.d_2.q(1f, 1600f, null, 4);
    public static final v.d1_2 spring3800 = v.d_2.q(1f, 3800f, null, 4);
    public static final v.d1_2 spring800 = v.d_2.q(1f, 800f, null, 4);
}
