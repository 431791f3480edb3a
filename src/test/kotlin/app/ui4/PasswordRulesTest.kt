/*
 * Checks isPasswordValid(password, repeat, username) and passwordRules against fixed inputs.
 */
package app.ui4

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordRulesTest {

    @Test
    fun aPasswordMustBeLongEnoughRepeatedAndNotTheUsername() {
        assertTrue(isPasswordValid("Chebet-2025!", "Chebet-2025!", "chebet.patient"))
        // Seven characters fail where twelve pass.
        assertFalse(isPasswordValid("Short1!", "Short1!", "chebet.patient"))
        assertFalse(isPasswordValid("Chebet-2025!", "Chebet-2025?", "chebet.patient"))
        assertFalse(isPasswordValid("", "", ""))
        // A password that differs from the username only in case still fails.
        assertFalse(isPasswordValid("Chebet.Patient", "Chebet.Patient", "chebet.patient"))
    }

    @Test
    fun withoutAUsernameThatRuleIsLeftOut() {
        // With an empty username only two rules are returned, so the username text itself then
        // passes.
        assertEquals(2, passwordRules("anything", "anything", "").size)
        assertTrue(isPasswordValid("chebet.patient", "chebet.patient", ""))
    }
}
