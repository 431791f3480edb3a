package app.ui

import androidx.compose.runtime.MutableState
import app.api.Habit
import app.api.WellnessStore

/**
 * A healthy habit tapped: it is ticked for today, or unticked, on this phone, and today's ticked
 * habits go into the state the list reads. It was case 15 of the R8-merged MultiCaseLambda
 * (`b1.o9` in the habit checklist), which hands on to it; the fields keep that class's layout: the
 * wellness store, the habit, today's ticked habits.
 */
@Suppress("UNCHECKED_CAST")
class HabitToggle(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
				val store = capturedA as WellnessStore
				val item = capturedB as Habit
				val state = capturedC as MutableState<Any?>
				val doneToday = WellnessStore.toggleHabit(store, item.code)
				state.value = doneToday
				return Unit
    }
}
