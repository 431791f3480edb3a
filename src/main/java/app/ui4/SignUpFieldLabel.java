/*
 * Picks one fixed text by mode and draws it when Compose calls invoke with a Composer and a
 * changed-flags Integer. Every case follows the same steps: it casts both arguments, asks the
 * composer whether the body must run, and then either skips the group or draws the text through
 * JavaComposables.plainText. It returns Unit either way. The instance keeps no state besides mode,
 * so one object can be reused across recompositions.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The sign-up form's field labels, its phone placeholder and the facility's hint, chosen by [mode]
 * (SignUpScreen). They were these modes of the R8-merged FormFieldContent, which hands on to this class;
 * they stand apart so that they build without its icon modes, whose getters nothing identifies
 * (README). material3's Text goes through JavaComposables.plainText.
 */
public final class SignUpFieldLabel implements Function2 {
    /**
     * Set once in the constructor and never changed, so an instance always shows the same text. A
     * mode with no case is not rejected here; it fails only when invoke runs.
     */
    public final int mode;
    public SignUpFieldLabel(int mode) {
        this.mode = mode;
    }
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Casting composerArg to Composer throws ClassCastException for any other type. Unboxing
        // changedArg throws NullPointerException when it is null, so callers must pass a real
        // Composer and a non-null Integer.
        switch (mode) {
            case 25: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                // Only the low two bits of changed decide the first argument, and only the value 2
                // makes it false. For example, changed = 2 gives 2 & 3 = 2, so shouldExecute may
                // return false and the group is skipped. Changed = 0, 1 or 3 gives true, so the
                // text is drawn.
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    JavaComposables.plainText("Village or estate", composer, 6);
                }
                // Unit.INSTANCE is returned on both the skip path and the draw path, as a
                // Function2 standing in for a composable lambda must return a value.
                return Unit.INSTANCE;
            }

            case 24: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    JavaComposables.plainText("Ward", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 23: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    JavaComposables.plainText("Middle name", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 22: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // The facility field's hint is a full sentence, unlike the other modes, which
                    // are short labels or placeholders.
                    JavaComposables.plainText("Helps Acme Care connect you with care near you.", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 20: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    JavaComposables.plainText("County", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 17: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // Mode 9 also shows "Date of birth"; editing this text does not change that
                    // case.
                    JavaComposables.plainText("Date of birth", composer, 6);
                }
                return Unit.INSTANCE;
            }



            case 15: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    JavaComposables.plainText("Last name", composer, 6);
                }
                return Unit.INSTANCE;
            }




            case 13: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    JavaComposables.plainText("First name", composer, 6);
                }
                return Unit.INSTANCE;
            }




            case 12: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // A sample number shown as the phone field's placeholder. It is display text
                    // only and is never parsed or checked here.
                    JavaComposables.plainText("0712 345 678", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 8: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // Hint for the email verification code field. The digit count is only stated
                    // in the text; nothing in this class enforces it.
                    JavaComposables.plainText("6-digit code from your email", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 7: {

                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    JavaComposables.plainText("Phone number", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 3: {

                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // Placeholder for the next-of-kin relationship field, with examples of the
                    // expected answer.
                    JavaComposables.plainText("Relationship, e.g. wife, son", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 2: {

                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                // The same skip check as in the other cases, only spread over more lines; the
                // behaviour does not differ.
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();}
                else
                    {
                        JavaComposables.plainText("Phone", composer, 6);
                }
                return Unit.INSTANCE;
            }

            case 1: {

                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                if (!(composer.shouldExecute((changed.intValue() & 3) != 2, changed.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    JavaComposables.plainText("Name", composer, 6);
                }
                return Unit.INSTANCE;


            }
            default:
                // Any mode outside the cases above throws during composition, not at construction.
                // For example, mode 4 fails with "No sign-up label 4".
                throw new IllegalArgumentException("No sign-up label " + mode);
        }
    }
}
