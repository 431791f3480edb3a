// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * JWT-shaped tokens: base64url(header).base64url(payload).base64url(HMAC-SHA256 signature), with the claims
 * `sub` (account id), `type` ("access" or "refresh"), `jti` (token id), `iat` and `exp` (epoch seconds).
 * The signing key is random for each server instance.
 */
class Tokens(private val now: () -> Long) {

    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val encoder = Base64.getUrlEncoder().withoutPadding()
    private val decoder = Base64.getUrlDecoder()

    fun issue(subject: String, type: String, ttlSeconds: Long): String {
        val issuedAt = now()
        val header = JSONObject().put("alg", "HS256").put("typ", "JWT")
        val payload = JSONObject()
            .put("sub", subject)
            .put("type", type)
            .put("jti", UUID.randomUUID().toString())
            .put("iat", issuedAt)
            .put("exp", issuedAt + ttlSeconds)
        val signingInput = encode(header.toString()) + "." + encode(payload.toString())
        return signingInput + "." + encoder.encodeToString(sign(signingInput))
    }

    /** Checks the signature, the expiry and the type; returns the claims or throws 401 token_not_valid. */
    fun verify(token: String, type: String): JSONObject {
        val parts = token.split(".")
        if (parts.size != 3) throw invalid()
        val expected = sign(parts[0] + "." + parts[1])
        val given = try {
            decoder.decode(parts[2])
        } catch (e: IllegalArgumentException) {
            throw invalid()
        }
        if (!MessageDigest.isEqual(expected, given)) throw invalid()
        val claims = try {
            JSONObject(String(decoder.decode(parts[1]), Charsets.UTF_8))
        } catch (e: Exception) {
            throw invalid()
        }
        if (claims.optString("type") != type) throw invalid()
        if (claims.optLong("exp", 0) <= now()) throw invalid("Your session expired. Sign in again.")
        return claims
    }

    private fun invalid(message: String = "Your session is no longer valid. Sign in again.") =
        HttpError(401, "token_not_valid", message)

    private fun encode(text: String): String = encoder.encodeToString(text.toByteArray(Charsets.UTF_8))

    private fun sign(input: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(input.toByteArray(Charsets.US_ASCII))
    }
}
