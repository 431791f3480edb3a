/*
 * Turns the registration form's state holders into one save request when invoked as a no-argument
 * callback. The states are read at call time, names, phone and county are trimmed, and everything
 * is packed into a SaveSessionAction, with the optional profile fields in a string map, which is
 * handed to the view model's runTask.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.api.NewUserDetails

class RegistrationSubmitAction(
    val repository: AuthViewModel,
    val credentials: NewUserDetails?,
    val givenName: MutableState<String>,
    val familyName: MutableState<String>,
    val birthDate: MutableState<String?>,
    val sex: MutableState<String>,
    val phone: MutableState<String>,
    val county: MutableState<String>,
    val secondaryAddress: MutableState<String?>,
    val password: MutableState<String>,
    val programmes: MutableState<List<String>>,
    val answers: MutableState<Map<String, String>>,
    val email: MutableState<String>,
    val middleName: MutableState<String>,
    val ward: MutableState<String>,
    val village: MutableState<String>,
    val preferredLanguage: MutableState<String>,
    val idNumber: MutableState<String>,
    val idType: MutableState<String>,
    val emergencyContactName: MutableState<String>,
    val emergencyContactPhone: MutableState<String>,
    val emergencyContactRelationship: MutableState<String>,
    val emailToken: MutableState<String?>
) : () -> Unit {
    /**
     * birthDate must be set before this runs, since the non-null assertion throws on null.
     */
    override fun invoke() {
        val vm = this.repository
        val existing = this.credentials
        // When existing details are present, the password is sent as an empty string. id_type is
        // sent empty when the ID number is blank, so a chosen type without a number is dropped,
        // and a null email token becomes an empty string.
        vm.runTask(SaveSessionAction(this.givenName.value.trim(), this.familyName.value.trim(), this.birthDate.value!!, this.sex.value, this.phone.value.trim(), this.county.value.trim(), this.secondaryAddress.value, if (existing != null) "" else this.password.value, this.programmes.value, this.answers.value, this.email.value, vm, mapOf("middle_name" to this.middleName.value, "ward" to this.ward.value, "village" to this.village.value, "preferred_language" to this.preferredLanguage.value, "id_type" to (if (this.idNumber.value.isBlank()) "" else this.idType.value), "id_number" to this.idNumber.value, "emergency_contact_name" to this.emergencyContactName.value, "emergency_contact_phone" to this.emergencyContactPhone.value, "emergency_contact_relationship" to this.emergencyContactRelationship.value, "email_token" to (this.emailToken.value ?: ""))))
    }

}
