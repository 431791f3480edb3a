package app.ui4

import app.api.Translations2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The variant is fixed at construction and picks what b draws. Values 0 to 28 each have their own
 * branch. Every other value, negative ones included, falls to else and draws the same content as
 * variant 27.
 */
class CareActionsContent(@JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Used only by variant 23. Like the other label methods, it draws nothing when the check fails
     * and still returns the shared unit value.
     */
    private fun sendButtonLabel(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        // The second argument is false only when bit 4 of changed is set and bit 0 is clear. For
        // example, 16 gives false, while 17 and 0 give true. The first argument passes bit 0
        // alone.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text(Translations2.translate("Send"))
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Used only by variant 25.
     */
    private fun reportButtonLabel(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text(Translations2.translate("Report"))
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * This renders the same "Cancel" label as cancelButtonLabel and variant 19. Each is a separate
     * variant, so editing one leaves the others unchanged.
     */
    private fun cancelDialogButtonLabel(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text(Translations2.translate("Cancel"))
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Used only by variant 27. The else branch of b repeats this body line for line.
     */
    private fun messageCareTeamButtonContent(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Icon(z0.a_2.c(), null)
            // The two leading spaces are the only gap between icon and text. Unlike variants 3 to
            // 5, no spacer is emitted here.
            Text("  Message my care team")
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Used only by variant 28.
     */
    private fun removeButtonLabel(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text("Remove")
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    // Each variant renders the content of one button or card; the composer call skips it when nothing changed.
    override fun invoke(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        // Every size, padding and spacer modifier in the branches below starts from this same
        // base.
        val modifier = Modifier
        // Every branch returns this value, including the branches that delegate to the private
        // label methods, which return the same object.
        val unit = Unit
        return when (variant) {
            0 -> {
                // These casts throw when composerObj is not an f1.s_2 or changedObj is null or not
                // an Int. Every branch and private label method depends on the same two casts.
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Directions"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            1 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Call"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            2 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("I went"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            3 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The icon is built once and cached in a static field.
                    var doneAll = r0.i_2.h
                    // A null value means the icon has not been built yet. The assignment below
                    // stores it, so later calls and other instances skip the build.
                    if (doneAll == null) {
                        val builder = ImageVector.Builder("Filled.DoneAll", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(18.0f, 7.0f)
                        path.lineToRelative(-1.41f, -1.41f)
                        path.lineToRelative(-6.34f, 6.34f)
                        path.lineToRelative(1.41f, 1.41f)
                        path.lineTo(18.0f, 7.0f)
                        path.close()
                        path.moveTo(22.24f, 5.59f)
                        path.lineTo(11.66f, 16.17f)
                        path.lineTo(7.48f, 12.0f)
                        path.lineToRelative(-1.41f, 1.41f)
                        path.lineTo(11.66f, 19.0f)
                        path.lineToRelative(12.0f, -12.0f)
                        path.lineToRelative(-1.42f, -1.41f)
                        path.close()
                        path.moveTo(0.41f, 13.41f)
                        path.lineTo(6.0f, 19.0f)
                        path.lineToRelative(1.41f, -1.41f)
                        path.lineTo(1.83f, 12.0f)
                        path.lineTo(0.41f, 13.41f)
                        path.close()
                        // Only the path segments added before this call become part of the icon. A
                        // segment added after builder.b() is not drawn.
                        builder.addPath(path.nodes, fill = fill)
                        doneAll = builder.build()
                        r0.i_2.h = doneAll
                    }
                    // The icon, spacer and text are emitted in this order, so the text always sits
                    // after the icon and the 6.0f spacer.
                    Icon(doneAll, null, modifier = modifier.size(18.0f.dp))
                    Spacer(modifier.width(6.0f.dp))
                    Text(Translations2.translate("Mark all read"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            4 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Icon(z0.a_2.b(), null, modifier = modifier.size(18.0f.dp))
                    Spacer(modifier.width(6.0f.dp))
                    Text(Translations2.translate("Share these readings"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            5 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The icon is built once and cached in a static field.
                    var logout = r3.a_2.f
                    if (logout == null) {
                        // The true flag is the only constructor argument that differs from the
                        // other icon builders in this class.
                        val builder = ImageVector.Builder("AutoMirrored.Filled.Logout", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = true)
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(17.0f, 7.0f)
                        path.lineToRelative(-1.41f, 1.41f)
                        path.lineTo(18.17f, 11.0f)
                        path.horizontalLineTo(8.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(10.17f)
                        path.lineToRelative(-2.58f, 2.58f)
                        path.lineTo(17.0f, 17.0f)
                        path.lineToRelative(5.0f, -5.0f)
                        path.close()
                        path.moveTo(4.0f, 5.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineTo(3.0f)
                        path.horizontalLineTo(4.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.verticalLineToRelative(14.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineTo(4.0f)
                        path.verticalLineTo(5.0f)
                        path.close()
                        builder.addPath(path.nodes, fill = fill)
                        logout = builder.build()
                        r3.a_2.f = logout
                    }
                    // Unlike variants 3 and 4, this icon gets no size modifier and is followed by
                    // an 8.0f spacer instead of 6.0f.
                    Icon(logout, null)
                    Spacer(modifier.width(8.0f.dp))
                    Text(Translations2.translate("Sign out of this phone"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            6 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Turn on"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            7 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Review consent"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            8 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // This call and composer.p(false) after the loop enclose the tips. Keep them
                    // as a pair, with every tip emitted between them.
                    composer.startReplaceGroup(-1573218377)
                    val tips = listOf(*arrayOf(
                        "Sit quietly for 5 minutes first, with your back supported and feet flat on the floor.",
                        "Rest your arm on a table at heart level and put the cuff on bare skin.",
                        "Don't talk, and avoid coffee, smoking or exercise in the 30 minutes before.",
                        "Measure at about the same times each day, for example morning and evening.",
                        "Use your machine the way your health worker showed you, and ask them if anything is unclear."
                    )).iterator()
                    while (tips.hasNext()) {
                        val tip = tips.next() as String
                        // Each tip is read from composer.j(ue.a) as a te, so that cast throws if
                        // the value under ue.a is of another type.
                        Text("• " + tip, style = MaterialTheme.typography.bodyMedium)
                    }
                    composer.endReplaceGroup()
                    // This comes after p(false), so the closing line appears once, below all five
                    // tips rather than inside the loop.
                    val s_ = Translations2.translate("If you feel unwell, contact your health worker or clinic. In an emergency, go to the nearest health facility.")
                    val k1 = MaterialTheme.typography.bodyMedium
                    Text(s_, fontWeight = FontWeight.SemiBold, style = k1)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            9 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val lines = listOf(*arrayOf(
                        "Your health information is locked with your own PIN on this phone.",
                        "Notifications never show health details.",
                        "You decide, purpose by purpose, what your information may be used for, and can change your mind at any time.",
                        "Signing out removes your session and PIN from this phone.",
                        "Your readings are shown as numbers only. Only your health worker or clinician interprets them."
                    ))
                    // Every line builds a full row with the policy icon. The icon check sits
                    // inside the loop, so only the first row of the first composition builds it;
                    // every later row reuses the cached object.
                    for (item in lines) {
                        val text = item as String
                        // One row per line: emits the row's layout node and its icon, spacer and text.
                        val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top)
                        val keyHash = composer.compositeKeyHashCode
                        // Folds the 64-bit key into an Int by XOR-ing its high half into its low
                        // half. For 0x0000000100000002 that gives 0x100000003, which toInt() cuts
                        // to 3.
                        val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                        val locals = composer.currentCompositionLocalMap
                        val rowModifier = composer.materialize(modifier)
                        val factory = ComposeUiNode.Constructor
                        // Each loop iteration opens one row here and closes it with
                        // composer.p(true) at the end of the body. The two calls must stay paired
                        // once per line, and nothing may return or skip between them.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        // These setters run only after the node is set up through k(factory) or
                        // n0(). They go in the order measure policy, locals, key, modifier.
                        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key is written only when composer.S is true or when P() differs from
                        // compositeKey, so a row whose key is unchanged skips this write.
                        if (composer.inserting || composer.rememberedValue() != compositeKey) {
                            composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                        // The icon is built once and cached in a static field.
                        var policy = r3.a_2.r
                        if (policy == null) {
                            val builder = ImageVector.Builder("Filled.Policy", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                            val black = Color.Black
                            val fill = SolidColor(black)
                            val path = PathBuilder()
                            path.moveTo(21.0f, 5.0f)
                            path.lineToRelative(-9.0f, -4.0f)
                            path.lineTo(3.0f, 5.0f)
                            path.verticalLineToRelative(6.0f)
                            path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                            path.curveToRelative(2.3f, -0.56f, 4.33f, -1.9f, 5.88f, -3.71f)
                            path.lineToRelative(-3.12f, -3.12f)
                            path.curveToRelative(-1.94f, 1.29f, -4.58f, 1.07f, -6.29f, -0.64f)
                            path.curveToRelative(-1.95f, -1.95f, -1.95f, -5.12f, 0.0f, -7.07f)
                            path.curveToRelative(1.95f, -1.95f, 5.12f, -1.95f, 7.07f, 0.0f)
                            path.curveToRelative(1.71f, 1.71f, 1.92f, 4.35f, 0.64f, 6.29f)
                            path.lineToRelative(2.9f, 2.9f)
                            path.curveTo(20.29f, 15.69f, 21.0f, 13.38f, 21.0f, 11.0f)
                            path.verticalLineTo(5.0f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            val circleFill = SolidColor(black)
                            // The circle is a second path with its own fill object. It is added
                            // after the outline, and both use the same black.
                            val circle = ArrayList<Any>(32)
                            circle.add(PathNode.MoveTo(12.0f, 12.0f))
                            circle.add(PathNode.RelativeMoveTo(-3.0f, 0.0f))
                            circle.add(PathNode.RelativeArcTo(3.0f, 3.0f, 0.0f, true, true, 6.0f, 0.0f))
                            circle.add(PathNode.RelativeArcTo(3.0f, 3.0f, 0.0f, true, true, -6.0f, 0.0f))
                            builder.addPath(circle, fill = circleFill)
                            policy = builder.build()
                            r3.a_2.r = policy
                        }
                        val k_ = MaterialTheme.colorScheme.primary
                        Icon(
                            policy, null,
                            modifier = modifier.size(18.0f.dp).padding(top = 2.0f.dp),
                            tint = k_
                        )
                        Spacer(modifier.width(10.0f.dp))
                        Text(text, style = MaterialTheme.typography.bodyMedium)
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            10 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val s_ = Translations2.translate("For questions about your care, your account or your password, ask your health worker or clinic.")
                    val k1 = MaterialTheme.typography.bodyMedium
                    Text(s_, style = k1)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            11 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("All readings"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            12 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("My care"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            13 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Set up"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            14 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Not now"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            15 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Delete this reading"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            16 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Try again"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            17 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Delete"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            18 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Save"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            19 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            20 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("I collected it today"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            21 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Not in stock"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            22 -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("How did your medicines go this week?"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            23 -> sendButtonLabel(scope, composerObj, changedObj)
            // The label of a consultation's cancel stands apart (README).
            24 -> CancelButtonLabel().invoke(scope, composerObj, changedObj)
            25 -> reportButtonLabel(scope, composerObj, changedObj)
            26 -> cancelDialogButtonLabel(scope, composerObj, changedObj)
            27 -> messageCareTeamButtonContent(scope, composerObj, changedObj)
            28 -> removeButtonLabel(scope, composerObj, changedObj)
            else -> {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Icon(z0.a_2.c(), null)
                    Text("  Message my care team")
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
