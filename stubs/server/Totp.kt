// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** RFC 6238 time-based sign-in codes (HMAC-SHA1, 6 digits, 30-second steps) with base32 secrets, as authenticator apps use. */
object Totp {

    const val STEP_SECONDS = 30L
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    /** A new secret of 20 random bytes: 32 base32 characters. */
    fun newSecret(random: SecureRandom): String = base32(ByteArray(20).also { random.nextBytes(it) })

    /** The code of a base32 secret at an epoch second. */
    fun code(secret: String, at: Long): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(unbase32(secret), "HmacSHA1"))
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(at / STEP_SECONDS).array())
        // Dynamic truncation (RFC 4226 §5.3): 31 bits from the offset the last nibble gives.
        val offset = hash.last().toInt() and 0x0f
        val number = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        return String.format("%06d", number % 1_000_000)
    }

    /** Accepts the code of the step at [at] or of the step before or after, for a phone clock a little apart. */
    fun verify(secret: String, code: String, at: Long): Boolean =
        (-1L..1L).any { MessageDigest.isEqual(code(secret, at + it * STEP_SECONDS).toByteArray(), code.toByteArray()) }

    private fun base32(bytes: ByteArray): String {
        val out = StringBuilder()
        var buffer = 0
        var bits = 0
        for (b in bytes) {
            buffer = (buffer shl 8) or (b.toInt() and 0xff)
            bits += 8
            while (bits >= 5) {
                out.append(ALPHABET[(buffer shr (bits - 5)) and 31])
                bits -= 5
            }
        }
        if (bits > 0) out.append(ALPHABET[(buffer shl (5 - bits)) and 31])
        return out.toString()
    }

    private fun unbase32(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (c in text.uppercase().trimEnd('=')) {
            buffer = (buffer shl 5) or ALPHABET.indexOf(c)
            bits += 5
            if (bits >= 8) {
                out.write((buffer shr (bits - 8)) and 0xff)
                bits -= 8
            }
        }
        return out.toByteArray()
    }
}
