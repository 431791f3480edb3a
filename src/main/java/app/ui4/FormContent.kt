package app.ui4

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import app.api.HealthProfile
import app.api.HumanStringExt
import app.api.PrescriptionRepository
import app.api.SentCheckIn
import app.api.SupportRepository
import app.api.Translations2
import app.ui.fd
import app.ui.te
import app.ui.ue
import java.time.LocalDate

/** Content lambdas for the form screens; [index] selects which one is drawn. */
class FormContent(private val accessor: f1.b1_2, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Each index draws one screen fragment: a is the layout scope, b the composer and c the
     * changed-flags Int. A receiver of the wrong scope type fails the cast with a
     * ClassCastException. Any index not listed, including negatives and 20 and up, falls to the
     * final else branch.
     */
    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        when (index) {
            19 -> {
                val state = a as FlowRowScope
                val composer = b as f1.s_2
                val changed = c as Int
                // Mask 17 keeps bits 0 and 4, and the body is skipped only when they read exactly
                // 16. For example, c = 16 gives 16 and skips to V(); c = 17 or c = 0 gives 17 or 0
                // and draws.
                if (composer.S(changed and 1, ((changed and 17) != 16))) {
                    val gradientStops = arrayOf(Pair("female", "Female"), Pair("male", "Male"), Pair("intersex", "Intersex"))
                    for (option in r0.i_2.J(gradientStops)) {
                        val value = option.component1()
                        val option2 = option.component2()
                        val s = (accessor.value as String?) == value
                        // The cached click lambda is rebuilt when accessor or the option value
                        // reports a change, or when P() returns f1.n_2.a; otherwise the stored
                        // instance is reused.
                        val ff = composer.f(accessor) or composer.f(value)
                        var computedValue = composer.P()
                        if ((ff || computedValue === f1.n_2.a)) {
                            // The option's stored key (for example "female") is what goes into the
                            // state; the second pair element is only the button label.
                            computedValue = SetStateAction(value, accessor, 16)
                            composer.k0(computedValue)
                        }
                        labelledButton(0, composer, option2, (computedValue as () -> Unit), s)
                    }
                } else {
                    composer.V()
                }
            }

            18 -> {
                val stops = arrayOf(Pair("national_id", "National ID"), Pair("passport", "Passport"), Pair("alien_id", "Alien / refugee ID"))
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    for (choiceOption in r0.i_2.J(stops)) {
                        val component1 = choiceOption.component1()
                        val component2 = choiceOption.component2()
                        // Selection is plain string equality, so a null value leaves every
                        // document-type button unselected.
                        val contains = (accessor.value as String?) == component1
                        val changed = composerImpl.f(accessor) or composerImpl.f(component1)
                        var computedValue = composerImpl.P()
                        if ((changed || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(component1, accessor, 15)
                            composerImpl.k0(computedValue)
                        }
                        labelledButton(0, composerImpl, component2, (computedValue as () -> Unit), contains)
                    }
                } else {
                    composerImpl.V()
                }
            }

            17 -> {
                // Same codes and labels as index 5, but the third SetStateAction argument differs
                // (14 here, 3 there).
                val stops = arrayOf(Pair("en", "English"), Pair("sw", "Kiswahili"))
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    for (choiceOption in r0.i_2.J(stops)) {
                        val component1 = choiceOption.component1()
                        val component2 = choiceOption.component2()
                        val contains = (accessor.value as String?) == component1
                        val changed = composerImpl.f(accessor) or composerImpl.f(component1)
                        var computedValue = composerImpl.P()
                        if ((changed || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(component1, accessor, 14)
                            composerImpl.k0(computedValue)
                        }
                        labelledButton(0, composerImpl, component2, (computedValue as () -> Unit), contains)
                    }
                } else {
                    composerImpl.V()
                }
            }

            16 -> {
                val buttonScope = a as RowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    // accessor.value must be a non-null Boolean here; a null value makes the cast
                    // throw.
                    fd.b((if ((accessor.value as Boolean)) "Hide extra details" else "Add more about you (optional)"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
                } else {
                    composerImpl.V()
                }
            }

            15 -> {
                val buttonScope = a as RowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    b1.q7_2.b(r4.a_2.t(), null, null, 0L, composerImpl, 48, 12)
                    val leading = accessor.value as LocalDate?
                    val format = (leading?.format(DateFormats.dateFormatter) ?: "choose a date")
                    fd.b(("  Remind me on: $format"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
                } else {
                    composerImpl.V()
                }
            }

            14 -> {
                val buttonScope = a as RowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    b1.q7_2.b(r4.a_2.t(), null, null, 0L, composerImpl, 48, 12)
                    val localDate = accessor.value as LocalDate?
                    val nl = (localDate?.format(DateFormats.dateFormatter) ?: "choose a date")
                    fd.b(("  Last done: $nl"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
                } else {
                    composerImpl.V()
                }
            }

            13 -> {
                val sectionScope = a as d0.r_2
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    // accessor.value must be a List<SentCheckIn>; an empty list draws nothing.
                    for (result in accessor.value as List<SentCheckIn>) {
                        val response = result
                        // Row node: text column on the left, optional contact badge on the right
                        val verticalAlignment = r1.c_2.p
                        // Each check-in becomes one row: a weighted text column, then an optional
                        // contact label on the right.
                        val rowPolicy = d0.b1_2.a(d0.h_2.a, verticalAlignment, composerImpl, 48)
                        val rowKeyHash = composerImpl.T
                        // Folds the 64-bit T into an Int by XORing its high half into its low
                        // half. For example, 0x0000000100000002 becomes 0x0000000100000003, and
                        // toInt() gives 3.
                        val rowKey = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                        val rowLocals = composerImpl.l()
                        val materialize = r1.a_2.c(composerImpl, r1.o_2.a)
                        val constructor = q2.i_2.b
                        composerImpl.d0()
                        if (composerImpl.S) {
                            composerImpl.k(constructor)
                        } else {
                            composerImpl.n0()
                        }
                        val setMeasurePolicy = q2.i_2.f
                        f1.b_2.x(composerImpl, rowPolicy, setMeasurePolicy)
                        val setLocals = q2.i_2.e
                        f1.b_2.x(composerImpl, rowLocals, setLocals)
                        val setKeyHash = q2.i_2.g
                        // The key setter runs only when S is set or P() no longer holds rowKey, so
                        // an unchanged key is not written again.
                        if (composerImpl.S || composerImpl.P() != rowKey) {
                            o2.z_2.D(rowKey, composerImpl, rowKey, setKeyHash)
                        }
                        val setModifier = q2.i_2.d
                        f1.b_2.x(composerImpl, materialize, setModifier)
                        val weight = 1.0f
                        if (!(weight > 0.0f)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Weight 1.0f with fill = true makes the column take all width the badge
                        // leaves, which keeps the badge at the row's end.
                        val layoutWeightElement = LayoutWeightElement(weight, true)
                        // Weighted column node holding the summary and its date
                        val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composerImpl, 0)
                        val columnKeyHash = composerImpl.T
                        val columnKey = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                        val columnLocals = composerImpl.l()
                        val materialize2 = r1.a_2.c(composerImpl, layoutWeightElement)
                        composerImpl.d0()
                        if (composerImpl.S) {
                            composerImpl.k(constructor)
                        } else {
                            composerImpl.n0()
                        }
                        f1.b_2.x(composerImpl, columnPolicy, setMeasurePolicy)
                        f1.b_2.x(composerImpl, columnLocals, setLocals)
                        if (composerImpl.S || composerImpl.P() != columnKey) {
                            o2.z_2.D(columnKey, composerImpl, columnKey, setKeyHash)
                        }
                        f1.b_2.x(composerImpl, materialize2, setModifier)
                        val typography = ue.a
                        // Summary and date share one column so the date sits directly under the
                        // summary.
                        fd.b(response.summary, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((composerImpl.j(typography) as te).k), composerImpl, 0, 0, 131070)
                        val timestore = s7.i_2.b0(response.at, 10)
                        val dateStyle = (composerImpl.j(typography) as te).l
                        val colorScheme = b1.m2_2.a
                        fd.b(timestore, null, (composerImpl.j(colorScheme) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (dateStyle), composerImpl, 0, 0, 131066)
                        // This closes the column opened by the second d0(), so the badge below is
                        // emitted as the column's sibling inside the row.
                        composerImpl.p(true)
                        if (response.wantsContact) {
                            // Every a0 call in this badge block, including the one in the else
                            // branch, is matched by a p(false) on each path; keep those pairs
                            // together when editing.
                            composerImpl.a0(-1556506975)
                            val themeSpecific5 = response.followedUp
                            // followedUp only changes the label and colour; the badge appears at
                            // all only when wantsContact is true.
                            val icon = (if (themeSpecific5) "Contacted" else "Asked for a call")
                            val tone: Long
                            if (themeSpecific5) {
                                composerImpl.a0(-1556504568)
                                composerImpl.p(false)
                                tone = AppTheme.alertColor
                            } else {
                                composerImpl.a0(-1556503163)
                                tone = (composerImpl.j(colorScheme) as b1.l2_2).f
                                composerImpl.p(false)
                            }
                            labelWithIcon(icon, (tone), null, composerImpl, 0, 4)
                        } else {
                            composerImpl.a0(-1017006042)
                        }
                        composerImpl.p(false)
                        // This closes the row opened by the first d0() for this check-in.
                        composerImpl.p(true)
                    }
                } else {
                    composerImpl.V()
                }
            }

            11 -> {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    for (choiceOption in PrescriptionRepository.adherenceOptions) {
                        val component1 = choiceOption.component1()
                        val buttonColors = choiceOption.component2()
                        // Only component1 is checked for changes here; the lambda is rebuilt when
                        // the option key differs.
                        val s = (accessor.value as String?) == component1
                        val changed = composerImpl.f(component1)
                        var computedValue = composerImpl.P()
                        if ((changed || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(component1, accessor, 12)
                            composerImpl.k0(computedValue)
                        }
                        labelledButton(0, composerImpl, buttonColors, (computedValue as () -> Unit), s)
                    }
                } else {
                    composerImpl.V()
                }
            }

            12 -> {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    for (choiceOption in PrescriptionRepository.missedDoseReasons) {
                        val key = choiceOption.component1()
                        val s = choiceOption.component2()
                        val formatDate = accessor.value as List<*>
                        // Selection is list membership, so several missed-dose reasons can show
                        // selected at the same time.
                        val computationState = formatDate.contains(key)
                        val changed = composerImpl.f(key)
                        var computedValue = composerImpl.P()
                        if ((changed || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(key, accessor, 13)
                            composerImpl.k0(computedValue)
                        }
                        labelledButton(0, composerImpl, s, (computedValue as () -> Unit), computationState)
                    }
                } else {
                    composerImpl.V()
                }
            }

            10 -> {
                val buttonScope = a as RowScope
                val composer = b as f1.s_2
                var noThousands = c as Int
                // When bits 1–2 are both clear, the scope's own flag is filled in: 4 when
                // f(buttonScope) reports a change, 2 otherwise.
                if ((noThousands and 6) == 0) {
                    noThousands = noThousands or (if (composer.f(buttonScope)) 4 else 2)
                }
                // Mask 19 keeps bits 0, 1 and 4, and the body is skipped only at 18. For example,
                // c = 16 becomes 18 after the step above when f returns false, so it skips to V().
                if (composer.S(noThousands and 1, (noThousands and 19) != 18)) {
                    val scheme = b1.m2_2.a
                    val indicatorColor = (composer.j(scheme) as b1.l2_2).c
                    val unspecified = y1.s_2.g
                    val colorScheme = composer.j(scheme) as b1.l2_2
                    // Default item colors are built once and cached on the color scheme
                    var defaults: b1.x9? = colorScheme.k0
                    if (defaults == null) {
                        val iconToken = e1.h0_2.e
                        val textToken = e1.h0_2.f
                        defaults = b1.x9(
                            b1.m2_2.c(colorScheme, e1.h0_2.a),
                            b1.m2_2.c(colorScheme, e1.h0_2.d),
                            b1.m2_2.c(colorScheme, e1.h0_2.b),
                            b1.m2_2.c(colorScheme, iconToken),
                            b1.m2_2.c(colorScheme, textToken),
                            y1.s_2.b(0.38f, b1.m2_2.c(colorScheme, iconToken)),
                            y1.s_2.b(0.38f, b1.m2_2.c(colorScheme, textToken))
                        )
                        colorScheme.k0 = defaults
                    }
                    val itemColors = b1.x9(
                        if (unspecified != 16L) unspecified else defaults.a,
                        if (unspecified != 16L) unspecified else defaults.b,
                        if (indicatorColor == 16L) defaults.c else indicatorColor,
                        if (unspecified != 16L) unspecified else defaults.d,
                        if (unspecified != 16L) unspecified else defaults.e,
                        if (unspecified != 16L) unspecified else defaults.f,
                        if (unspecified == 16L) defaults.g else unspecified
                    )
                    for (tab in NavTab.entries) {
                        // Enum entries are singletons, so identity comparison is exact; a null
                        // value leaves every tab unselected.
                        val selected = (accessor.value as NavTab?) === tab
                        // The lambda is keyed on the tab's ordinal as well as accessor, so each
                        // tab keeps its own cached action.
                        val changed2 = composer.f(accessor) or composer.d(tab.ordinal)
                        var computationState = composer.P()
                        if ((changed2 || computationState === f1.n_2.a)) {
                            computationState = DeferredAction(7, tab, accessor)
                            composer.k0(computationState)
                        }
                        // Only bits 1–3 of the flags are passed through. For example, flags 20
                        // give 20 and 0xe = 4, then 4 or 0x180c00 = 0x180c04.
                        b1.ha.b(buttonScope, selected, (computationState as () -> Unit), n1.i_2.d((-1072019767), TimelineNode(tab, 0), composer), null, false, n1.i_2.d((-487626612), TimelineNode(tab, 1), composer), false, itemColors, composer, (noThousands and 0xe or 0x180c00))
                    }
                } else {
                    composer.V()
                }
            }

            9 -> {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    for (s in r0.i_2.J(arrayOf("left", "right"))) {
                        val isEmbedded = (accessor.value as String?) == s
                        // The displayed label is the humanized side plus " arm", while the stored
                        // value stays "left" or "right".
                        val setStateAction = HumanStringExt.humanize(s) + " arm"
                        val changed = composerImpl.f(accessor) or composerImpl.f(s)
                        var computedValue = composerImpl.P()
                        if ((changed || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(s, accessor, 11)
                            composerImpl.k0(computedValue)
                        }
                        val dateString = computedValue
                        labelledButton(0, composerImpl, setStateAction, (dateString as () -> Unit), isEmbedded)
                    }
                } else {
                    composerImpl.V()
                }
            }

            8 -> {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    for (option in r0.i_2.J(arrayOf("sitting", "standing", "lying"))) {
                        val stateValue = accessor.value as String?
                        val fg = stateValue == option
                        // The button shows the humanized position, but the raw string ("sitting",
                        // "standing", "lying") is what gets stored and compared.
                        val lb = HumanStringExt.humanize(option)
                        val changed = composerImpl.f(accessor) or composerImpl.f(option)
                        var initialValue = composerImpl.P()
                        if ((changed || initialValue === f1.n_2.a)) {
                            initialValue = SetStateAction(option, accessor, 10)
                            composerImpl.k0(initialValue)
                        }
                        labelledButton(0, composerImpl, lb, (initialValue as () -> Unit), fg)
                    }
                } else {
                    composerImpl.V()
                }
            }

            7 -> {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    for (choiceOption in WellnessScreens.detailCategories) {
                        val stateValue = choiceOption.component1()
                        val state = choiceOption.component2()
                        val computationState = (accessor.value as String?) == stateValue
                        val changed = composerImpl.f(stateValue)
                        var computedValue = composerImpl.P()
                        if ((changed || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(stateValue, accessor, 6)
                            composerImpl.k0(computedValue)
                        }
                        labelledButton(0, composerImpl, state, (computedValue as () -> Unit), computationState)
                    }
                } else {
                    composerImpl.V()
                }
            }

            5 -> {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    val left = arrayOf(Pair("en", "English"), Pair("sw", "Kiswahili"))
                    for (choiceOption in r0.i_2.J(left)) {
                        val flowRowScope2 = choiceOption.component1()
                        val borderWidthVal = choiceOption.component2()
                        val it = (accessor.value as String?) == flowRowScope2
                        val f = composerImpl.f(flowRowScope2)
                        var computedValue = composerImpl.P()
                        if ((f || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(flowRowScope2, accessor, 3)
                            composerImpl.k0(computedValue)
                        }
                        val dateString = computedValue
                        labelledButton(0, composerImpl, borderWidthVal, dateString as () -> Unit, it)
                    }
                } else {
                    composerImpl.V()
                }
            }

            6 -> {
                val buttonScope = a as RowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    fd.b((if ((accessor.value as Boolean)) "Copied" else "Copy"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
                } else {
                    composerImpl.V()
                }
            }

            4 -> {
                val buttonScope = a as RowScope
                val composerImpl = b as f1.s_2
                val bioThousands = c as Int
                if (composerImpl.S(bioThousands and 1, (bioThousands and 17) != 16)) {
                    fd.b((if ((accessor.value as Boolean)) "Discard" else "Stop"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
                } else {
                    composerImpl.V()
                }
            }

            3 -> {
                val state = a as LazyItemScope
                val composer = b as f1.s_2
                val changed = c as Int
                if (composer.S(changed and 1, (changed and 17) != 16)) {
                    // Indices 2 and 3 draw the same thing: the current string passed to
                    // errorMessage, which may be null.
                    errorMessage((accessor.value as String?), composer, 0)
                } else {
                    composer.V()
                }
            }

            2 -> {
                val state = a as LazyItemScope
                val composer = b as f1.s_2
                val changed = c as Int
                if (composer.S(changed and 1, (changed and 17) != 16)) {
                    errorMessage((accessor.value as String?), composer, 0)
                } else {
                    composer.V()
                }
            }

            1 -> {
                val state = a as FlowRowScope
                val composer = b as f1.s_2
                val changed = c as Int
                if (composer.S(changed and 1, (changed and 17) != 16)) {
                    for (component in SupportRepository.TOPICS) {
                        val topic = component.component1()
                        val str = component.component2()
                        val s = (accessor.value as String?) == topic
                        val ff = composer.f(accessor) or composer.f(topic)
                        var computedValue = composer.P()
                        if ((ff || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(topic, accessor, 1)
                            composer.k0(computedValue)
                        }
                        labelledButton(0, composer, str, (computedValue as () -> Unit), s)
                    }
                } else {
                    composer.V()
                }
            }

            0 -> {
                val flowRowScope = a as FlowRowScope
                val composer = b as f1.s_2
                val changed = c as Int
                if (composer.S(changed and 1, (changed and 17) != 16)) {
                    for (it in HealthProfile.BLOOD_GROUPS) {
                        val z = (accessor.value as String?) == it
                        // "unknown" is only relabelled for display; the stored and compared value
                        // stays "unknown".
                        val label = if (it == "unknown") "Don't know" else it
                        val changed2 = composer.f(it)
                        var computedValue = composer.P()
                        if ((changed2 || computedValue === f1.n_2.a)) {
                            computedValue = SetStateAction(it, accessor, 0)
                            composer.k0(computedValue)
                        }
                        labelledButton(0, composer, label, (computedValue as () -> Unit), z)
                    }
                } else {
                    composer.V()
                }
            }

            else -> {
                val border = a as FlowRowScope
                val composer = b as f1.s_2
                val changed = c as Int
                if (composer.S(changed and 1, (changed and 17) != 16)) {
                    // A null value means no kind is chosen, so "All" is the only selected button.
                    val all = ((accessor.value as String?) == null)
                    val str = Translations2.translate("All")
                    val changed2 = composer.f(accessor)
                    var computedValue = composer.P()
                    if ((changed2 || computedValue === f1.n_2.a)) {
                        computedValue = FlagStateSetter(accessor, 16)
                        composer.k0(computedValue)
                    }
                    labelledButton(0, composer, str, (computedValue as () -> Unit), all)
                    for (timelineKind in TimelineKind.entries) {
                        // Kinds are stored by enum name, so renaming a TimelineKind entry changes
                        // which button matches a stored value.
                        val isManual = (accessor.value as String?) == timelineKind.name
                        val labelResId = timelineKind.label
                        // The lambda is keyed on accessor and the kind's ordinal, so each kind
                        // keeps its own DeferredAction.
                        val fg = composer.f(accessor) or composer.d(timelineKind.ordinal)
                        var computedValue = composer.P()
                        if ((fg || computedValue === f1.n_2.a)) {
                            computedValue = DeferredAction(16, timelineKind, accessor)
                            composer.k0(computedValue)
                        }
                        labelledButton(0, composer, labelResId, (computedValue as () -> Unit), isManual)
                    }
                } else {
                    composer.V()
                }
            }
        }
    }
}
