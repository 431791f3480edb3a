/*
 * Carries the HTTP status and an optional server error code with its message.
 */
package app.api

class ApiException(
    val statusCode: Int,
    message: String,
    val errorCode: String? = null
) : Exception(message)
