/*
 * Renders one of several screen fragments into a composable slot, chosen by kind, and ties each
 * fragment's clicks to one shared content callback. Most branches remember a Function0 built from
 * content, so the same handler object survives recomposition until content changes. They then pass
 * that handler to a text button, a section header, a coach card, a record button or chat entry
 * options. Kinds 5 and 7 instead wrap content in a ContentLambda inside a remembered composable
 * lambda, and kind 8 hands the whole call to DoctorCardSection.
 */
package app.ui4;

import app.api.Translations;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Each kind picks one screen fragment. Every branch runs the same test on intValue and calls
 * composer.skipToGroupEnd() when the test fails. Kinds above 8, and negative kinds, fall to the default branch.
 */
public final class ScreenLambdas implements Function2 {
    /**
     * Set once by the constructor and never changed, so a given instance always draws the same
     * fragment.
     */
    public final int kind;
    /**
     * Every click handler built below wraps this callback, and a new handler replaces the cached
     * one when composer.changed reports that the callback differs from the last composition.
     */
    public final Function1 content;

    /**
     * Takes the callback first and the kind second.
     */
    public ScreenLambdas(Function1 function1, int i) {
        this.kind = i;
        this.content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Function1 function1 = this.content;
                    boolean changed = composer.changed(function1);
                    Object rememberedValue = composer.rememberedValue();
                    // A new NavigateAction is built only when composer.changed reports a change in
                    // function1 or the value read is the Composer.Empty marker. Otherwise the value read
                    // by rememberedValue() is reused and cast to Function0.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // Example: on first composition rememberedValue() yields the Empty marker,
                        // so this code-12 NavigateAction is created and stored; on a later pass
                        // with the same function1 both tests are false and the stored instance is
                        // reused.
                        rememberedValue = new NavigateAction(function1, 12);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, AppScreens.primaryIconContent, composer, 805306368, 510);
                } else {
                    // When the composer reports nothing to do, the group is skipped and the button
                    // drawn earlier stays as it was.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Function1 function12 = this.content;
                    boolean changed2 = composer.changed(function12);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // This branch builds b1.u4_2 with code 17 instead of a NavigateAction. The
                        // cast below requires it to be a Function0.
                        rememberedValue2 = new b1.u4_2(function12, 17);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    // OpenRecordButton receives only the handler; this branch computes no text.
                    AppScreens.OpenRecordButton((Function0) rememberedValue2, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Both labels are looked up through Translations on each run of this body and
                    // are not remembered, so every run repeats both lookups.
                    String translate = Translations.translate("My care");
                    String translate2 = Translations.translate("See all");
                    Function1 function13 = this.content;
                    boolean changed3 = composer.changed(function13);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new NavigateAction(function13, 5);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    // The two trailing zeros go to SectionHeader unchanged; kind 4 calls it the
                    // same way with other labels and a code-16 handler.
                    CareScreens.SectionHeader(translate, translate2, (Function0) rememberedValue3, composer, 0, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Function1 function14 = this.content;
                    boolean changed4 = composer.changed(function14);
                    Object rememberedValue4 = composer.rememberedValue();
                    // The Empty marker is read once and compared in both remember blocks below.
                    Object composerMarker = Composer.Companion.getEmpty();
                    // Each rememberedValue call reads the next slot in the composition, so both
                    // blocks must run on every pass and in this order; skipping one would misalign
                    // the slot the other reads.
                    if (changed4 || rememberedValue4 == composerMarker) {
                        rememberedValue4 = new NavigateAction(function14, 7);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    Function0 function02 = (Function0) rememberedValue4;
                    // changed is asked again for the same function14 because each call checks
                    // against its own stored slot, so the first answer cannot stand in for it.
                    boolean changed5 = composer.changed(function14);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (changed5 || rememberedValue5 == composerMarker) {
                        rememberedValue5 = new NavigateAction(function14, 8);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    // entryOptions receives the code-7 handler first and the code-8 handler
                    // second, both wrapping the same callback.
                    AssistantChatKt.entryOptions(function02, (Function0) rememberedValue5, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    String translate3 = Translations.translate("Explore programmes");
                    String translate4 = Translations.translate("All");
                    Function1 function15 = this.content;
                    boolean changed6 = composer.changed(function15);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changed6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        rememberedValue6 = new NavigateAction(function15, 16);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    CareScreens.SectionHeader(translate3, translate4, (Function0) rememberedValue6, composer, 0, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Kinds 5 and 7 differ only in the key passed to rememberComposableLambda and in the
                    // ContentLambda kind, which is 1 here and 0 there.
                    UiComponentsKt.selectableCard(null, null, null, ComposableLambdaKt.rememberComposableLambda(1197939680, true, new ContentLambda(this.content, 1), composer, 54), composer, 3072, 7);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Function1 function16 = this.content;
                    boolean changed7 = composer.changed(function16);
                    Object rememberedValue7 = composer.rememberedValue();
                    if (changed7 || rememberedValue7 == Composer.Companion.getEmpty()) {
                        // Builds the same b1.u4_2 type as kind 1, but with code 7, and hands it to
                        // CoachCard.
                        rememberedValue7 = new b1.u4_2(function16, 7);
                        composer.updateRememberedValue(rememberedValue7);
                    }
                    CareScreens.CoachCard((Function0) rememberedValue7, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    UiComponentsKt.selectableCard(null, null, null, ComposableLambdaKt.rememberComposableLambda(-1020393531, true, new ContentLambda(this.content, 0), composer, 54), composer, 3072, 7);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // The raw obj and obj2 are forwarded unchanged, and a new DoctorCardSection is created
            // on every call rather than remembered.
            case 8:
                // Home's "Talk to a doctor" section stands apart as DoctorCardSection.
                return new DoctorCardSection(this.content).invoke(obj, obj2);
            default:
                // Mirrors kind 0, but with a code-9 handler and AppScreens.secondaryIconContent in
                // place of the primary content.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Function1 function18 = this.content;
                    boolean changed9 = composer.changed(function18);
                    Object rememberedValue9 = composer.rememberedValue();
                    if (changed9 || rememberedValue9 == Composer.Companion.getEmpty()) {
                        rememberedValue9 = new NavigateAction(function18, 9);
                        composer.updateRememberedValue(rememberedValue9);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue9, null, false, null, null, null, null, null, null, AppScreens.secondaryIconContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
