/*
 * Patient record with identity, demographics, location, contact and emergency details, programmes,
 * country and organisation; nullable fields may be absent.
 */
package app.api

data class Patient(
    val id: String,
    val med21Id: String,
    val fullName: String,
    val givenName: String,
    val sex: String?,
    val ageYears: Int?,
    val dateOfBirth: String?,
    val dobEstimated: Boolean,
    val county: String?,
    val village: String?,
    val phone: String?,
    val language: String?,
    val emergencyName: String?,
    val emergencyPhone: String?,
    val programmes: List<String>,
    val country: String,
    val organisationName: String?,
)
