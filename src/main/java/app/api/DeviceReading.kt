package app.api

import java.time.Instant

/**
 * One blood-pressure reading from a device.
 */
data class DeviceReading(
    val ref: String,
    val systolic: Int,
    val diastolic: Int,
    val pulse: Int,
    val at: Instant,
)
