package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui4.LocationLookup
import kotlinx.coroutines.CoroutineScope

/**
 * The answer to the location permission request of the screening centres: with a permission
 * granted the phone's place is looked up, otherwise the search by text stays. It was kind 5 of the
 * R8-merged UiActionHandler, which hands on to it; the slots keep that class's order: scope,
 * loading, message, context, results.
 */
@Suppress("UNCHECKED_CAST")
class LocationPermissionResult(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        val scope = first as CoroutineScope
        val loading = second as MutableState<*>
        val message = third as MutableState<String?>
        val context = fourth as Context
        val results = fifth as MutableState<*>
        val granted = arg as Map<*, *>
        // One granted entry is enough to start the lookup; an empty map or all false shows
        // the fallback message.
        if (granted.values.any { it as Boolean }) {
            LocationLookup.lookUpCurrentLocation(scope, loading, message, context, results)
        } else {
            message.value = "No problem. Search by town or county instead."
        }
        return Unit
    }
}
