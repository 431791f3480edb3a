/*
 * Renders one of several pieces of Compose UI, picked by caseIndex and fed by the stored values,
 * whose meaning changes from case to case. Each constructor fixes caseIndex and stores its
 * arguments in the shared fields. invoke is called with a Composer and change flags, and casts the
 * fields back to the types its case expects. Cases 1 and 2 emit layout nodes by hand: a scrolling
 * column of SavedChat rows, and a header row with a back button, the thread title and an
 * open-or-resolved control. Cases 0 and 3 forward to other composables, case 5 draws a TextButton,
 * and case 4 and any index outside 0 to 5 delegate to ProfilePhotoHeader or MedicineSaveButton.
 */
package app.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.graphics.ImageBitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.Surface
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.LocalTypography
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.material3.Typography
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.data.ChatThread
import app.data.Localization
import app.api.Medicine
import app.data.SavedChat
import app.data.StartMonitor
import app.ui4.AppScreens
import app.ui4.AuthViewModel
import app.screens.Avatars
import app.screens.BadgeStyle
import app.ui4.CareScreens
import app.screens.CommonComponents
import app.screens.PickPhotoLambda
import app.screens.ShareLinkResultState
import app.screens.ShareLinkScreens

/**
 * Composable content lambdas shared by several screens; [caseIndex] picks the one that runs.
 */
class ScreenContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Set only by a constructor and read once per invoke to choose the branch. An index outside 0
     * to 5 falls through to the MedicineSaveButton branch.
     */
    @JvmField
    val caseIndex: Int
    /**
     * These five untyped fields are read back with unchecked casts in invoke. A value stored under
     * the wrong slot or type for its caseIndex fails with a ClassCastException only when the
     * content is composed, not when it is built.
     */
    @JvmField
    val lambda: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?

    constructor(first: MutableState<Any?>, second: MutableState<Any?>, third: CoroutineScope, lambda: Function2<*, *, *>, fourth: MutableState<Any?>) {
        // The parameters arrive as first, second, third, lambda, fourth, and case 1 reads third as
        // the CoroutineScope and lambda as the Function2.
        caseIndex = 1
        this.first = first
        this.second = second
        this.third = third
        this.lambda = lambda
        this.fourth = fourth
    }

    /**
     * Cases 1, 2 and 5 cast changed to Int. Cases 0 and 3 ignore it and pass constant flags
     * instead, and case 4 and the last branch forward it unchanged.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The bare Modifier companion is the empty start of every modifier chain built below.
        val modifier = Modifier
        // Composer.Empty is what rememberedValue returns when the slot holds nothing yet, so
        // comparing against it detects first composition.
        val emptyMarker = Composer.Empty
        return when (caseIndex) {
            0 -> {
                // The stored values are passed in the order lambda, first, fourth, second, third,
                // which differs from the field order. Any change to the callee's parameters must
                // keep this mapping in step.
                b1.c8_2.b(
                    lambda as Function2<*, *, *>,
                    first as Function2<*, *, *>,
                    fourth as ComposableLambda,
                    second as Function2<*, *, *>,
                    third as Function2<*, *, *>,
                    composer as Composer,
                    updateChangedFlags(385),
                )
                Unit
            }
            1 -> {
                // Case 1 reads state1 as an error text, state2 as a nullable list of SavedChat,
                // and errorMessage only to hand to each row's content.
                val state1 = first as MutableState<Any?>
                val state2 = second as MutableState<Any?>
                val viewModel = third as CoroutineScope
                val onNavigateBack = lambda as Function2<*, *, *>
                val errorMessage = fourth as MutableState<Any?>
                composer as Composer
                val iconChanged = changed as Int
                // When the low two bits of changed equal 2 and the composer allows skipping, the
                // whole body is skipped and skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(iconChanged and 3 != 2, iconChanged and 1)) {
                    // The scroll state is remembered starting at offset 0, and the column scrolls
                    // vertically with scrolling enabled.
                    val scrollModifier = modifier.verticalScroll(rememberScrollState(0), true)
                    // Children are stacked top to bottom, start-aligned, with 6.dp between each
                    // pair.
                    val column = columnMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.Start, composer, 6)
                    val l = composer.compositeKeyHashCode
                    // Folds the 64-bit key hash into an Int by xoring its high half into its low
                    // half. For example, 0x0000000100000002 becomes 0x0000000100000003, and toInt
                    // keeps 3.
                    val hash = (l xor (l ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(scrollModifier)
                    val factory = ComposeUiNode.Constructor
                    // Emit the column layout node
                    composer.startReusableNode()
                    // A new node is created only while inserting. On recomposition the node
                    // already in the tree is reused and only updated.
                    if (composer.inserting) composer.createNode(factory) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(column, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is written to the node only on insertion or when it differs from
                    // the remembered one, which avoids a redundant apply on each recomposition.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    CommonComponents.ErrorMessage(state1.value as String?, composer, 0)
                    // The empty-state text appears only for a non-null empty list. A null list
                    // shows neither this text nor any rows.
                    val chats = state2.value as List<*>?
                    if (chats != null && chats.isEmpty()) {
                        composer.startReplaceGroup(-2030213233)
                        Text(Localization.translate("No saved chats yet."), style = (composer.consume(LocalTypography) as Typography).bodyMedium)
                    } else {
                        composer.startReplaceGroup(1437416959)
                    }
                    // Both branches above call startReplaceGroup exactly once, and this single endReplaceGroup() follows
                    // either one. A new branch must keep that one-to-one pairing.
                    composer.endReplaceGroup()
                    // The state is read again here, so the row loop sees the current value even if
                    // the check above used an earlier one.
                    val chatList = state2.value as List<*>?
                    if (chatList == null) {
                        composer.startReplaceGroup(1488036920)
                    } else {
                        composer.startReplaceGroup(1488036921)
                        // One Surface is emitted per chat, in list order. The remembered click
                        // handler below is found by its position in that order.
                        for (item in chatList) {
                            val chat = item as SavedChat
                            val shapesLocal = LocalShapes
                            val shape = (composer.consume(shapesLocal) as Shapes).medium
                            val color = (composer.consume(LocalColorScheme) as ColorScheme).surfaceVariant.copy(alpha = 0.5f)
                            // The clip uses the same medium shape as the Surface, so the click
                            // indication is drawn inside the rounded corners.
                            val itemModifier = modifier.fillMaxWidth(1.0f).clip((composer.consume(shapesLocal) as Shapes).medium)
                            // A non-short-circuit or makes all three changed calls run every time.
                            // Each call reads and records its own slot, so skipping one would
                            // shift every slot after it.
                            val changedAny = composer.changedInstance(viewModel) or composer.changed(onNavigateBack) or composer.changed(chat)
                            var onClick = composer.rememberedValue()
                            if (changedAny || onClick === emptyMarker) {
                                // A new handler is built only when viewModel, onNavigateBack or
                                // chat changed, or on first composition. state1 is not a key
                                // because the same MutableState object is passed each time.
                                onClick = ScopedActionLambda(viewModel, onNavigateBack, chat, state1, 6)
                                composer.updateRememberedValue(onClick)
                            }
                            // The Surface content lambda is remembered under a fixed key. It shows
                            // the chat through ItemContentLambda with errorMessage.
                            Surface(modifier = itemModifier.clickable(onClick = onClick as Function0<*>), shape = shape, color = color, content = rememberComposableLambda(1141743083, true, ItemContentLambda(13, chat, errorMessage)))
                        }
                    }
                    composer.endReplaceGroup()
                    // Closes the column opened by the single startReusableNode call in this branch.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                // Case 2 reads iconRes as the MutableState holding the ChatThread, and passes
                // translation only to the resolve action.
                val onNavigateBack = lambda as Function0<*>
                val viewModel = first as CoroutineScope
                val appointmentId = second as String
                val iconRes = third as MutableState<Any?>
                val translation = fourth as MutableState<Any?>
                composer as Composer
                val dayChanged = changed as Int
                // This uses the same skip rule as case 1. When skipping, neither the row nor its
                // inner column is emitted again.
                if (composer.shouldExecute(dayChanged and 3 != 2, dayChanged and 1)) {
                    val rowModifier = androidx.compose.foundation.layout.c_2.m(
                        modifier.fillMaxWidth(1.0f), 0.0f, 0.0f, 8f, 0.0f, 11,
                    )
                    val verticalAlignment = Alignment.CenterVertically
                    // The row starts its children at the leading edge and centres them vertically,
                    // so the back button and the text column line up.
                    val row = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                    val l = composer.compositeKeyHashCode
                    val hash = (l xor (l ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(factory) else composer.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(row, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // The back button calls onNavigateBack directly, with no remembered wrapper.
                    IconButton(onNavigateBack, content = AppScreens.iconButtonContent)
                    // The weight is the constant 1.0, so this check passes and the message is
                    // never raised here.
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill true gives the title column all the row width that
                    // the button and the trailing control leave free.
                    val element = LayoutWeightElement(1.0f, true)
                    val column = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val l1 = composer.compositeKeyHashCode
                    val hash1 = (l1 xor (l1 ushr 32)).toInt()
                    val localMap1 = composer.currentCompositionLocalMap
                    val materialized1 = composer.materialize(element)
                    // This second reusable node is the inner column. It is closed by the endNode
                    // after the subtitle and before the trailing control is emitted.
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(factory) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(column, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap1, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != hash1) {
                        composer.updateRememberedValue(hash1); composer.apply(hash1, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized1, setModifier)
                    val thread = iconRes.value as ChatThread?
                    val title = if (thread != null) thread.info.title else null
                    // With no thread loaded, the title is CareScreens.displayTitle(""), not a
                    // missing Text.
                    val titleText = CareScreens.displayTitle(title ?: "")
                    val typographyLocal = LocalTypography
                    Text(titleText, style = (composer.consume(typographyLocal) as Typography).titleSmall)
                    // A workerName of "W" gives "With W". A null thread or a null workerName both
                    // fall back to the translated waiting message.
                    val thread1 = iconRes.value as ChatThread?
                    val subtitle = thread1?.info?.workerName?.let { "With " + it }
                        ?: Localization.translate("A health worker will reply soon")
                    val subtitleStyle = (composer.consume(typographyLocal) as Typography).labelSmall
                    Text(subtitle, color = (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant, style = subtitleStyle)
                    composer.endNode()
                    val thread2 = iconRes.value as ChatThread?
                    if ((if (thread2 != null) thread2.info.status else null) == "open") {
                        composer.startReplaceGroup(-739446721)
                        // The resolve handler is keyed only on viewModel and appointmentId. Each
                        // changed call runs because or does not short-circuit.
                        val changedAny = composer.changedInstance(viewModel) or composer.changed(appointmentId)
                        var onResolve = composer.rememberedValue()
                        if (changedAny || onResolve === emptyMarker) {
                            onResolve = ScopedActionLambda(viewModel, appointmentId, iconRes, translation, 5)
                            composer.updateRememberedValue(onResolve)
                        }
                        // The Button is shown only while the status is "open", and clicking it
                        // runs ScopedActionLambda with kind 5.
                        Button(onResolve as Function0<*>, content = AppScreens.resolveButtonContent)
                        composer.endReplaceGroup()
                    } else {
                        // Any loaded thread whose status is not "open" shows the Resolved badge,
                        // whatever that status is.
                        if (iconRes.value as ChatThread? != null) {
                            composer.startReplaceGroup(-993678747)
                            CommonComponents.StatusBadge(
                                Localization.translate("Resolved"), BadgeStyle.SUCCESS, r7.j_2.s(), composer, 48, 0,
                            )
                        } else {
                            // An empty group under its own key keeps the slot layout distinct from
                            // the badge branch when no thread is loaded yet.
                            composer.startReplaceGroup(-779427142)
                        }
                        composer.endReplaceGroup()
                    }
                    // Closes the outer row. Two startReusableNode calls in this branch are matched by the endNode()
                    // calls here and above.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val referralState = lambda as ShareLinkResultState
                val viewModel = first as AuthViewModel
                val onNavigateBack = second as Function0<*>
                val onSubmit = third as Function1<*, *>
                val token = fourth as Function1<*, *>
                // Case 3 passes its fields straight through and uses constant change flags, so the
                // incoming changed is not read.
                ShareLinkScreens.ShareLinkContent(
                    referralState, viewModel, onNavigateBack, onSubmit, token, composer as Composer, updateChangedFlags(1),
                )
                Unit
            }
            // Kind 4 (the profile photo header) stands apart as ProfilePhotoHeader.
            4 -> ProfilePhotoHeader(lambda, first, second, third, fourth as MutableState<Any?>).invoke(composer, changed)
            5 -> {
                // Case 5 reads selectedStatus as a String, and loading, error and success as
                // states handed to the click action.
                val onSubmit = lambda as SubmitHandler
                val selectedStatus = first as String
                val loading = second as MutableState<Any?>
                val error = third as MutableState<Any?>
                val success = fourth as MutableState<Any?>
                composer as Composer
                val iconChanged = changed as Int
                if (composer.shouldExecute(iconChanged and 3 != 2, iconChanged and 1)) {
                    // The click action is rebuilt only when onSubmit or selectedStatus changes.
                    // The three states keep their identity, so they are not keys.
                    val loading2 = composer.changed(onSubmit) or composer.changed(selectedStatus)
                    var weekday = composer.rememberedValue()
                    if (loading2 || weekday === emptyMarker) {
                        val action = ScreenLambda2(onSubmit, selectedStatus, loading, error, success)
                        composer.updateRememberedValue(action)
                        weekday = action
                    }
                    // The TextButton runs the remembered ScreenLambda2 instance, not a lambda
                    // rebuilt on each composition.
                    TextButton(weekday as Function0<*>, content = AppScreens.submitButtonContent)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // The medicine editor's Save stands apart as MedicineSaveButton.
            else -> MedicineSaveButton(lambda, first, second, third, fourth as MutableState<Any?>).invoke(composer, changed)
        }
    }

    /**
     * Cases 1, 2, 4, 5 and the last branch can be built here. fourth is typed MutableState<Any?>, which
     * matches what each of those branches casts it to.
     */
    constructor(lambda: Any?, first: Any?, second: Any?, third: Any?, fourth: MutableState<Any?>, caseIndex: Int) {
        // caseIndex is stored as given and not checked. Case 0 reads fourth as a ComposableLambda
        // and case 3 reads lambda as a ShareLinkResultState, so neither index fits this
        // constructor.
        this.caseIndex = caseIndex
        this.lambda = lambda
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * This constructor builds case 0. fourth holds the ComposableLambda that invoke casts back.
     */
    constructor(
        lambda: Function2<*, *, *>,
        first: Function2<*, *, *>,
        fourth: ComposableLambda,
        second: Function2<*, *, *>,
        third: Function2<*, *, *>,
        unused: Int,
    ) {
        // The trailing unused Int is never read, and every case 0 instance comes from this
        // constructor.
        caseIndex = 0
        this.lambda = lambda
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    /**
     * This constructor builds case 3, storing each argument in the slot that invoke's case 3 casts
     * it from. The trailing Int is not read.
     */
    constructor(
        lambda: ShareLinkResultState,
        first: AuthViewModel,
        second: Function0<*>,
        third: Function1<*, *>,
        fourth: Function1<*, *>,
        unused: Int,
    ) {
        caseIndex = 3
        this.lambda = lambda
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
}
