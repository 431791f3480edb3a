package app.ui4

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import androidx.compose.runtime.MutableState
import app.api.LOCATION_PERMISSIONS
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Where the phone is, once the person has allowed location (tasks 10 and 8 of the suspend lambdas
 * merged in androidx/lifecycle/i0_2.kt, which cannot build). A recent fix the phone already has is
 * used as it is; otherwise one fresh fix is asked for. The place found goes to [lookUpCurrentLocation]'s
 * results as (latitude, longitude); when none is found, a message says whether location is off.
 */
object LocationLookup {

    /** A last known fix older than this is not where the person is now. */
    private const val MAX_FIX_AGE_MS = 30 * 60 * 1000L

    /** How long a fresh fix is waited for before giving up. */
    private const val FRESH_FIX_TIMEOUT_MS = 15_000L

    fun lookUpCurrentLocation(
        scope: CoroutineScope,
        loading: MutableState<*>,
        message: MutableState<String?>,
        context: Context,
        results: MutableState<*>,
    ) {
        // Busy from here until the place is found or given up; an earlier message no longer holds.
        (loading as MutableState<Any?>).value = true
        message.value = null
        scope.launch {
            val location = currentLocation(context)
            // The loading flag is cleared whatever the outcome.
            loading.value = false
            if (location != null) {
                (results as MutableState<Any?>).value = Pair(location.latitude, location.longitude)
            } else {
                message.value = if (isLocationOff(context)) {
                    "Location is off on this phone. Turn it on, or search by town."
                } else {
                    "Couldn't find your location. Search by town or county instead."
                }
            }
        }
    }

    private suspend fun currentLocation(context: Context): Location? {
        // Either precision will do; without one of them the phone is not asked at all.
        if (LOCATION_PERMISSIONS.none { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // A provider that throws counts as off.
        val providers = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .filter { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
        val newest = providers
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .filter { System.currentTimeMillis() - it.time < MAX_FIX_AGE_MS }
            .maxByOrNull { it.time }
        if (newest != null) return newest
        // The passive provider only passes on other apps' fixes, so it cannot be asked for a fresh one.
        val provider = providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER } ?: return null
        return withTimeoutOrNull(FRESH_FIX_TIMEOUT_MS) { freshFix(manager, provider, context) }
    }

    /** One fix from [provider]; null when the request cannot be made. Cancelling cancels the request. */
    private suspend fun freshFix(manager: LocationManager, provider: String, context: Context): Location? =
        suspendCancellableCoroutine { continuation ->
            val cancellation = CancellationSignal()
            continuation.invokeOnCancellation { cancellation.cancel() }
            val failure = runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    manager.getCurrentLocation(provider, cancellation, context.mainExecutor) { continuation.resume(it) }
                } else {
                    val listener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            if (continuation.isActive) continuation.resume(location)
                        }
                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                        override fun onProviderEnabled(provider: String) {}
                        override fun onProviderDisabled(provider: String) {}
                    }
                    cancellation.setOnCancelListener { manager.removeUpdates(listener) }
                    manager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
                }
            }.exceptionOrNull()
            if (failure != null && continuation.isActive) continuation.resume(null)
        }

    /** A missing LocationManager counts as off; before Android 9, location is on when network or GPS is. */
    private fun isLocationOff(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return true
        return !if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.isLocationEnabled
        } else {
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }
}
