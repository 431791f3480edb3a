package app.api

/**
 * The static `factory` that model classes expose to Java callers; [kind] tells which model it
 * belongs to (16 devices, 19 readings). Nothing reads more of it than the kind.
 */
class ModelFactory(@JvmField val kind: Int)
