/*
 * Holds one Compose state value, starting at "en"; under structural equality, setting an equal
 * string causes no change notification.
 */
package app.api;

public abstract class Translations {
    public static final androidx.compose.runtime.MutableState englishTranslations = androidx.compose.runtime.SnapshotStateKt.mutableStateOf("en", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
}
