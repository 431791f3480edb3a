package app.ui4;

import app.api.Translations;

/**
 * Each kind picks one screen fragment. Every branch runs the same test on intValue and calls
 * composer.V() when the test fails. Kinds above 8, and negative kinds, fall to the default branch.
 */
public final class ScreenLambdas implements k7.e_2 {
    public final int kind;
    public final k7.c_2 content;

    public ScreenLambdas(k7.c_2 function1, int i) {
        this.kind = i;
        this.content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f1.s_2 composer = (f1.s_2) obj;
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0:
                // For intValue 2 the second argument is false. For 0, 1 or 3 it is true.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    k7.c_2 function1 = this.content;
                    boolean changed = composer.f(function1);
                    Object rememberedValue = composer.P();
                    // A new NavigateAction is built only when composer.f reports a change in
                    // function1 or the value read is the f1.n_2.a marker. Otherwise the value read
                    // by P is reused and cast to k7.a_2.
                    if (changed || rememberedValue == f1.n_2.a) {
                        rememberedValue = new NavigateAction(function1, 12);
                        composer.k0(rememberedValue);
                    }
                    k7.a_2 function0 = (k7.a_2) rememberedValue;
                    b1.kb.o(function0, null, false, null, null, null, AppScreens.primaryIconContent, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 1:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    k7.c_2 function12 = this.content;
                    boolean changed2 = composer.f(function12);
                    Object rememberedValue2 = composer.P();
                    if (changed2 || rememberedValue2 == f1.n_2.a) {
                        // This branch builds b1.u4_2 with code 17 instead of a NavigateAction. The
                        // cast below requires it to be a k7.a_2.
                        rememberedValue2 = new b1.u4_2(function12, 17);
                        composer.k0(rememberedValue2);
                    }
                    AppScreens.OpenRecordButton((k7.a_2) rememberedValue2, composer, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 2:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Both labels are translated on every run of this branch and are not stored
                    // with the action.
                    String translate = Translations.translate("My care");
                    String translate2 = Translations.translate("See all");
                    k7.c_2 function13 = this.content;
                    boolean changed3 = composer.f(function13);
                    Object rememberedValue3 = composer.P();
                    if (changed3 || rememberedValue3 == f1.n_2.a) {
                        rememberedValue3 = new NavigateAction(function13, 5);
                        composer.k0(rememberedValue3);
                    }
                    CareScreens.SectionHeader(translate, translate2, (k7.a_2) rememberedValue3, composer, 0, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 3:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    k7.c_2 function14 = this.content;
                    boolean changed4 = composer.f(function14);
                    Object rememberedValue4 = composer.P();
                    // The marker is read once and compared against both values read below.
                    f1.w0_2 composerMarker = f1.n_2.a;
                    if (changed4 || rememberedValue4 == composerMarker) {
                        rememberedValue4 = new NavigateAction(function14, 7);
                        composer.k0(rememberedValue4);
                    }
                    k7.a_2 function02 = (k7.a_2) rememberedValue4;
                    // function14 is checked a second time, so each of the two actions is rebuilt
                    // or reused on its own test, 7 first and then 8.
                    boolean changed5 = composer.f(function14);
                    Object rememberedValue5 = composer.P();
                    if (changed5 || rememberedValue5 == composerMarker) {
                        rememberedValue5 = new NavigateAction(function14, 8);
                        composer.k0(rememberedValue5);
                    }
                    AssistantChatKt.entryOptions(function02, (k7.a_2) rememberedValue5, composer, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 4:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    String translate3 = Translations.translate("Explore programmes");
                    String translate4 = Translations.translate("All");
                    k7.c_2 function15 = this.content;
                    boolean changed6 = composer.f(function15);
                    Object rememberedValue6 = composer.P();
                    if (changed6 || rememberedValue6 == f1.n_2.a) {
                        rememberedValue6 = new NavigateAction(function15, 16);
                        composer.k0(rememberedValue6);
                    }
                    CareScreens.SectionHeader(translate3, translate4, (k7.a_2) rememberedValue6, composer, 0, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 5:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Kinds 5 and 7 differ only in the key passed to n1.i_2.d and in the
                    // ContentLambda kind, which is 1 here and 0 there.
                    UiComponentsKt.selectableCard(null, null, null, n1.i_2.d(1197939680, new ContentLambda(this.content, 1), composer), composer, 3072, 7);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 6:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    k7.c_2 function16 = this.content;
                    boolean changed7 = composer.f(function16);
                    Object rememberedValue7 = composer.P();
                    if (changed7 || rememberedValue7 == f1.n_2.a) {
                        rememberedValue7 = new b1.u4_2(function16, 7);
                        composer.k0(rememberedValue7);
                    }
                    CareScreens.CoachCard((k7.a_2) rememberedValue7, composer, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 7:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    UiComponentsKt.selectableCard(null, null, null, n1.i_2.d(-1020393531, new ContentLambda(this.content, 0), composer), composer, 3072, 7);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 8:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    k7.c_2 function17 = this.content;
                    boolean changed8 = composer.f(function17);
                    Object rememberedValue8 = composer.P();
                    if (changed8 || rememberedValue8 == f1.n_2.a) {
                        rememberedValue8 = new NavigateAction(function17, 17);
                        composer.k0(rememberedValue8);
                    }
                    BookingScreens.showIconButton((k7.a_2) rememberedValue8, composer, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            default:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    k7.c_2 function18 = this.content;
                    boolean changed9 = composer.f(function18);
                    Object rememberedValue9 = composer.P();
                    if (changed9 || rememberedValue9 == f1.n_2.a) {
                        rememberedValue9 = new NavigateAction(function18, 9);
                        composer.k0(rememberedValue9);
                    }
                    // This matches kind 0 except for the NavigateAction code, 9 instead of 12, and
                    // the icon content passed.
                    b1.kb.o((k7.a_2) rememberedValue9, null, false, null, null, null, AppScreens.secondaryIconContent, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
        }
    }
}
