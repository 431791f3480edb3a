package app.api

/** A checklist item and its label. */
data class ChecklistDef(val item: String, val label: String)
