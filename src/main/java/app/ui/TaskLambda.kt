package app.ui

import android.content.Context
import app.model.Category
import app.model.CoachState
import app.model.CoachTip
import app.model.Entry
import app.api.Habit
import app.model.HabitStore
import app.model.Medication
import app.model.Service
import app.storage.Store
import app.viewmodel.EntryViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.UpdateTask
import app.viewmodel.saveMedications
import `j$`.time.Instant
import `j$`.time.ZoneOffset
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

// Handlers of several screens; [kind] selects the one that runs.
class TaskLambda private constructor(
    val kind: Int,
    val state: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : k7.a_2 {
    constructor(h: l5_2, i: String, g1: f1.b1_2, j: f1.b1_2, k: f1.b1_2) : this(
        6, g1, h, i, j, k
    )

    constructor(h: Any?, g1: f1.b1_2, i: Any?, j: Any?, k: f1.b1_2, intValue: Int) : this(
        intValue, g1, h, i, j, k
    )

    constructor(h: Any?, i: Any?, j: Any?, k: Any?, g1: Any?, intValue: Int) : this(
        intValue, g1, h, i, j, k
    )

    constructor(h: k7.c_2, i: Medication?, j: p1.r_2, g1: f1.b1_2, k: f1.b1_2) : this(
        7, g1, h, i, j, k
    )

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val formatter = first as i3_2
                val calendarModel = second as c1.d0_2
                val dateFormat = third as c1.j0_2
                val locale = fourth as Locale
                val textState = state as f1.b1_2
                return f1.b_2.t(
                    if ((textState.value as g3.z_2).a.g.length > 0) {
                        formatter.a(
                            calendarModel.j((textState.value as g3.z_2).a.g, dateFormat.c, locale),
                            locale
                        )
                    } else {
                        ""
                    }
                )
            }
            1 -> {
                val scope = first as u7.v_2
                val context = second as Context
                val service = third as Service
                val resultState = fourth as f1.b1_2
                val loading = state as f1.b1_2
                loading.value = true
                u7.x_2.q(scope, null, androidx.lifecycle.k0_2(context, service, resultState, loading, null, 14), 3)
            }
            2 -> {
                val selected = first as List<String>
                val item = second as String
                val onChange = third as k7.c_2
                val selections = fourth as Map<String, List<String>>
                val key = (state as Category).id
                val list = if (selected.contains(item)) {
                    selected - item
                } else {
                    selected + item
                }
                // An emptied selection drops its key.
                val map = if (list.isEmpty()) {
                    selections - key
                } else {
                    selections + (key to list)
                }
                onChange.invoke(map)
            }
            3 -> {
                val coach = first as CoachState
                val tip = second as CoachTip
                val viewModel = third as MainViewModel
                val onAdd = fourth as k7.a_2
                val navigate = state as k7.c_2
                val itemID = tip.id
                val json = coach.json
                var entry = json.optJSONObject(itemID)
                if (entry == null) {
                    entry = JSONObject()
                    json.put(itemID, entry)
                }
                entry.put("acted", entry.optInt("acted") + 1)
                viewModel.store.putString("coach", json.toString())
                val action = tip.action
                if (action == "add") {
                    onAdd.invoke()
                } else if (action == "care_team") {
                    navigate.invoke("chat?tab=1")
                } else {
                    navigate.invoke(action)
                }
                return Unit
            }
            4 -> {
                val scope = first as u7.v_2
                val entry = second as Entry
                val viewModel = third as EntryViewModel
                val onResult = fourth as k7.c_2
                val onDone = state as k7.a_2
                u7.x_2.q(scope, null, androidx.lifecycle.i0_2(entry, viewModel, onResult, onDone, null, 12), 3)
            }
            5 -> {
                val viewModel = first as MainViewModel
                val currentState = state as f1.b1_2
                val newState = second as f1.b1_2
                val errorState = third as f1.b1_2
                val doneState = fourth as f1.b1_2
                val current = currentState.value as String
                val new = newState.value as String
                val callback = c9(errorState, currentState, newState, doneState, 11)
                viewModel.launch(UpdateTask(current, new, viewModel, callback, null, 4))
            }
            6 -> {
                val datePicker = first as l5_2
                val which = second as String
                val lastState = state as f1.b1_2
                val otherState = third as f1.b1_2
                val dialogState = fourth as f1.b1_2
                val millis = datePicker.b()
                if (millis != null) {
                    val date = Instant.ofEpochMilli(millis.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
                    if (which == "last") {
                        lastState.value = date
                    } else {
                        otherState.value = date
                    }
                }
                dialogState.value = null
            }
            7 -> {
                val onSave = first as k7.c_2
                var medication = second as Medication?
                val times = third as p1.r_2
                val nameState = state as f1.b1_2
                val doseState = fourth as f1.b1_2
                if (medication == null) {
                    val name = nameState.value as String
                    val dose = doseState.value as String
                    val id = UUID.randomUUID().toString()
                    medication = Medication(id, name, dose, emptyList(), true)
                }
                onSave.invoke(
                    medication.copy(
                        name = (nameState.value as String).trim(),
                        dose = (doseState.value as String).trim(),
                        times = times.toList()
                    )
                )
            }
            8 -> {
                val medications = first as p1.r_2
                val medication = second as Medication
                val store = third as Store
                val context = fourth as Context
                val editing = state as f1.b1_2
                medications.remove(medication)
                saveMedications(store, medications, context)
                editing.value = null
            }
            else -> {
                val haptics = first as g2.a_2
                val habitStore = second as HabitStore
                val habit = third as Habit
                val onDone = fourth as k7.a_2
                val habitsState = state as f1.b1_2
                haptics.a()
                habitStore.delete(habit.id)
                habitsState.value = habitStore.decode(habitStore.load(), "habits")
                onDone.invoke()
            }
        }
        return Unit
    }
}
