package app.ui

/** A step the user asks for, as RouteLambda kinds 0 and 1 send it: forward (1) or back (0). */
data class StepEvent(val step: Int)
