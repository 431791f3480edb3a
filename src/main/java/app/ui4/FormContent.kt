/*
 * Draws one of several Compose content bodies, picked by index, behind a single three-argument
 * function. Each call passes a layout scope, the Composer and an Int change mask as untyped
 * arguments, and each branch casts them to the types it expects. Several indexes hand off to
 * separate content classes that receive the same accessor. The other bodies are emitted inline and
 * read the shared accessor state, whose type depends on the index: a LocalDate, a list of
 * SentCheckIn, a Boolean or a String. A caller that pairs an index with state of another type gets
 * a ClassCastException at the cast.
 */
package app.ui4

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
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
import java.time.LocalDate

/** Content lambdas for the form screens; [index] selects which one is drawn. */
class FormContent(private val accessor: MutableState<Any?>, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        // Indexes 0 to 19 all have their own branch, so the else branch at the end handles only
        // indexes outside that range, negative ones included.
        when (index) {
            // The sign-up form's choices (sex, ID type, language) and its "more about you" button stand
            // apart as SignUpChoicesContent.
            16, 17, 18, 19 -> SignUpChoicesContent(accessor, index).invoke(a, b, c)

            // This is a date button's label with an icon: a null date shows the text "choose a
            // date", and any other date is formatted with DateFormats.dateFormatter.
            15 -> {
                val buttonScope = a as RowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                // Every inline body uses this guard: shouldExecute gets the change mask, and when
                // it returns false, skipToGroupEnd keeps the output from the previous composition
                // instead of emitting it again.
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    Icon(r4.a_2.t(), null)
                    // The state must hold a LocalDate or null; a value of any other type throws
                    // here.
                    val leading = accessor.value as LocalDate?
                    val format = (leading?.format(DateFormats.dateFormatter) ?: "choose a date")
                    Text(("  Remind me on: $format"))
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // This uses the same layout as index 15 and differs only in its "Last done" prefix, so
            // a change to one of them usually belongs in the other too.
            14 -> {
                val buttonScope = a as RowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    Icon(r4.a_2.t(), null)
                    val localDate = accessor.value as LocalDate?
                    val nl = (localDate?.format(DateFormats.dateFormatter) ?: "choose a date")
                    Text(("  Last done: $nl"))
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // This lists the sent check-ins, one per row. Each row is built by hand through the
            // composer's node calls: a weighted column with the summary and date, then an optional
            // contact badge beside it.
            13 -> {
                val sectionScope = a as ColumnScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    // The state must be a List<SentCheckIn>. An empty list emits no rows, but this
                    // branch still executes.
                    for (result in accessor.value as List<SentCheckIn>) {
                        val response = result
                        // Row node: text column on the left, optional contact badge on the right
                        val verticalAlignment = Alignment.CenterVertically
                        val rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment)
                        val rowKeyHash = composerImpl.compositeKeyHashCode
                        // The Long key hash is folded to an Int by XOR-ing its high half into its
                        // low half. For example, 0x100000002 becomes 0x100000003 after the XOR,
                        // and toInt keeps 3.
                        val rowKey = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                        val rowLocals = composerImpl.currentCompositionLocalMap
                        val materialize = composerImpl.materialize(Modifier)
                        val constructor = ComposeUiNode.Constructor
                        // This opens the row node. On the first composition inserting is true and
                        // a new node is created; on later passes the existing node is reused.
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor)
                        } else {
                            composerImpl.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        // The measure policy, the composition locals, the key hash and the
                        // modifier are applied to the open node in this order, after the node is
                        // created or reused.
                        Updater<ComposeUiNode>(composerImpl).set(rowPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater<ComposeUiNode>(composerImpl).set(rowLocals, setLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key setter runs only when inserting is set or rememberedValue() no longer holds rowKey, so
                        // an unchanged key is not written again.
                        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKey) {
                            composerImpl.updateRememberedValue(rowKey); composerImpl.apply(rowKey, setKeyHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        Updater<ComposeUiNode>(composerImpl).set(materialize, setModifier)
                        val weight = 1.0f
                        if (!(weight > 0.0f)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // A weight of 1 with fill set to true makes the column take all the row
                        // width the badge leaves, which pushes the badge to the end.
                        val layoutWeightElement = LayoutWeightElement(weight, true)
                        // Weighted column node holding the summary and its date
                        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                        val columnKeyHash = composerImpl.compositeKeyHashCode
                        val columnKey = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                        val columnLocals = composerImpl.currentCompositionLocalMap
                        // The column materializes the weight element, while the row used plain
                        // Modifier, so only the column stretches.
                        val materialize2 = composerImpl.materialize(layoutWeightElement)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor)
                        } else {
                            composerImpl.useNode()
                        }
                        // The column reuses the constructor and setters fetched for the row,
                        // because both are the same kind of UI node.
                        Updater<ComposeUiNode>(composerImpl).set(columnPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composerImpl).set(columnLocals, setLocals)
                        if (composerImpl.inserting || composerImpl.rememberedValue() != columnKey) {
                            composerImpl.updateRememberedValue(columnKey); composerImpl.apply(columnKey, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composerImpl).set(materialize2, setModifier)
                        Text(response.summary, style = (MaterialTheme.typography.bodyMedium))
                        // take(10) keeps at most the first ten characters of at; a shorter string
                        // is shown whole.
                        val timestore = response.at.take(10)
                        val dateStyle = MaterialTheme.typography.bodySmall
                        Text(timestore, color = MaterialTheme.colorScheme.onSurfaceVariant, style = (dateStyle))
                        // This closes the column opened by the second startReusableNode(), so the badge below is
                        // emitted as the column's sibling inside the row.
                        composerImpl.endNode()
                        // The badge appears only when the check-in asked for contact.
                        if (response.wantsContact) {
                            // Every startReplaceGroup call in this badge block, including the one in the else
                            // branch, is matched by a endReplaceGroup() on each path; keep those pairs
                            // together when editing.
                            composerImpl.startReplaceGroup(-1556506975)
                            // followedUp picks both label and tone: true gives "Contacted" in
                            // AppTheme.alertColor, false gives "Asked for a call" in the theme's
                            // secondary color.
                            val themeSpecific5 = response.followedUp
                            val icon = (if (themeSpecific5) "Contacted" else "Asked for a call")
                            val tone: Long
                            if (themeSpecific5) {
                                composerImpl.startReplaceGroup(-1556504568)
                                composerImpl.endReplaceGroup()
                                tone = AppTheme.alertColor
                            } else {
                                composerImpl.startReplaceGroup(-1556503163)
                                tone = MaterialTheme.colorScheme.secondary
                                composerImpl.endReplaceGroup()
                            }
                            labelWithIcon(icon, (tone), null, composerImpl, 0, 4)
                        } else {
                            // An empty group is opened here so that the endReplaceGroup after the
                            // if closes a group on both branches.
                            composerImpl.startReplaceGroup(-1017006042)
                        }
                        composerImpl.endReplaceGroup()
                        // This closes the row opened by the first startReusableNode() for this check-in.
                        composerImpl.endNode()
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // The weekly medicine check-in's chips stand apart as WeeklyAnswerChips.
            11 -> WeeklyAnswerChips(accessor, index).invoke(a, b, c)

            // Index 12 shares WeeklyAnswerChips with index 11; the index passed in is the only
            // thing that tells the two apart.
            12 -> WeeklyAnswerChips(accessor, index).invoke(a, b, c)

            // The bottom bar's tabs stand apart (TabBarItems).
            10 -> TabBarItems(accessor).invoke(a, b, c)

            // The reading form's arm and position chips stand apart (ReadingChoiceChips).
            9 -> ReadingChoiceChips(accessor, 9).invoke(a, b, c)

            // The literal 8 equals index in this branch, just as 9 does above.
            8 -> ReadingChoiceChips(accessor, 8).invoke(a, b, c)

            // The correction request's category chips stand apart as CategoryChips (its caller's name).
            7 -> CategoryChips(accessor, index).invoke(a, b, c)

            // The contact details' language chips stand apart as LanguageChips, the member ID card's
            // copy label as StateContent (the names their callers give them).
            5 -> LanguageChips(accessor, index).invoke(a, b, c)
            6 -> StateContent(accessor, index).invoke(a, b, c)

            // The button text comes from a Boolean state: true shows "Discard" and false shows
            // "Stop". A null state fails the non-null cast.
            4 -> {
                val buttonScope = a as RowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    Text((if ((accessor.value as Boolean)) "Discard" else "Stop"))
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // This is a lazy-list item that shows errorMessage with the nullable String state;
            // index 2 below has an identical body.
            3 -> {
                val state = a as LazyItemScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    errorMessage((accessor.value as String?), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // This is the same as index 3, so the two list items show the same error text from the
            // same state.
            2 -> {
                val state = a as LazyItemScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    errorMessage((accessor.value as String?), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // A new conversation's topic chips stand apart as TopicChips.
            1 -> TopicChips(accessor, index).invoke(a, b, c)

            // One selectable button is drawn for each entry of HealthProfile.BLOOD_GROUPS. A
            // button is selected when the String state equals its entry, and the entry "unknown"
            // is labelled "Don't know".
            0 -> {
                val flowRowScope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (it in HealthProfile.BLOOD_GROUPS) {
                        val z = (accessor.value as String?) == it
                        val label = if (it == "unknown") "Don't know" else it
                        // The click action is kept in the composer's remembered slot. It is built
                        // again only when the entry changed or the slot is still empty, so later
                        // passes reuse the same lambda.
                        val changed2 = composer.changed(it)
                        var computedValue = composer.rememberedValue()
                        if ((changed2 || computedValue === Composer.Empty)) {
                            computedValue = SetStateAction(it, accessor, 0)
                            composer.updateRememberedValue(computedValue)
                        }
                        labelledButton(0, composer, label, (computedValue as () -> Unit), z)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // This is the timeline filter: an "All" button, selected while the state is null,
                // followed by one button for each TimelineKind, selected when the state equals
                // that kind's name.
                val border = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    val all = ((accessor.value as String?) == null)
                    val str = Translations2.translate("All")
                    // The "All" action is cached against the accessor itself, so it is rebuilt
                    // only when a different state object is passed in.
                    val changed2 = composer.changed(accessor)
                    var computedValue = composer.rememberedValue()
                    if ((changed2 || computedValue === Composer.Empty)) {
                        computedValue = FlagStateSetter(accessor, 16)
                        composer.updateRememberedValue(computedValue)
                    }
                    labelledButton(0, composer, str, (computedValue as () -> Unit), all)
                    for (timelineKind in TimelineKind.entries) {
                        val isManual = (accessor.value as String?) == timelineKind.name
                        val labelResId = timelineKind.label
                        // The non-short-circuit or makes both changed calls run on every pass, so
                        // each one reads its own remembered value in a fixed order. With || the
                        // second call could be skipped and the remembered values would fall out of
                        // step.
                        val fg = composer.changed(accessor) or composer.changed(timelineKind.ordinal)
                        var computedValue = composer.rememberedValue()
                        if ((fg || computedValue === Composer.Empty)) {
                            // The action captures the kind and the accessor, so a new one is built
                            // whenever either reports a change.
                            computedValue = DeferredAction(16, timelineKind, accessor)
                            composer.updateRememberedValue(computedValue)
                        }
                        labelledButton(0, composer, labelResId, (computedValue as () -> Unit), isManual)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
