/*
 * Persists JSON bodies as encrypted files, one per sanitized key, and in another role formats a
 * list of strings. The Application constructor (kind 3) creates the "offline_v1" directory and an
 * empty LinkedHashSet; save drops the key from that set and writes an encrypted payload with its
 * save time. read reverses this and returns null if any step fails. The one-argument constructor
 * (kind 11) holds a target and an empty list that toString prints.
 */
package app.storage

import android.app.Application
import org.json.JSONObject
import securestore.SecureStorage
import java.io.File

/**
 * Holds two slots whose meaning depends on [kind]; each constructor fills them for one role.
 */
class OfflineCache {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    fun fileFor(key: String): File {
        val dir = first as File
        // Every character other than ASCII letters, digits, '_' and '-' becomes '_', so "user/42
        // list" maps to "user_42_list.bin".
        val safe = key.replace(Regex("[^A-Za-z0-9_-]"), "_")
        return File(dir, "$safe.bin")
    }

    /** Reads the stored body and its save time, or null when missing or unreadable. */
    fun read(key: String): Pair<String, Long>? {
        val file = fileFor(key)
        if (!file.exists()) return null
        val text = runCatching { file.readText() }.getOrNull() ?: return null
        val decoded = runCatching { SecureStorage.decrypt(text) }.getOrNull() ?: return null
        val json = runCatching { JSONObject(decoded) }.getOrNull() ?: return null
        // optLong yields 0 when "saved_at" is absent, so such a payload still returns its body.
        return runCatching { Pair(json.getString("body"), json.optLong("saved_at")) }.getOrNull()
    }

    @Suppress("UNCHECKED_CAST")
    fun save(key: String, json: String) {
        (second as LinkedHashSet<String>).remove(key)
        // Write failures are ignored.
        runCatching {
            // The keys "saved_at" and "body" must match the ones read looks up.
            val payload = JSONObject().put("saved_at", System.currentTimeMillis()).put("body", json).toString()
            fileFor(key).writeText(SecureStorage.encrypt(payload))
        }
    }

    override fun toString(): String = when (kind) {
        // Prints the target's simple class name with the list, as in "Foo{a, b}".
        11 -> {
            val builder = StringBuilder(100)
            builder.append(second!!.javaClass.simpleName)
            builder.append('{')
            val parts = first as ArrayList<*>
            val size = parts.size
            for (i in 0 until size) {
                builder.append(parts[i] as String)
                // The separator goes only between items, so three parts give "a, b, c".
                if (i < size - 1) {
                    builder.append(", ")
                }
            }
            builder.append('}').toString()
        }
        else -> super.toString()
    }

    /**
     * Takes second before first, the reverse of the first constructor's order.
     */
    constructor(kind: Int, second: Any?, first: Any?, reversed: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Sets only kind; both slots stay null.
     */
    constructor(kind: Int, empty: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?) {
        kind = 11
        second = target
        first = ArrayList<String>()
    }

    constructor(context: Application, store: SecureStorage?) {
        kind = 3
        val dir = File(context.filesDir, "offline_v1")
        dir.mkdirs()
        first = dir
        second = LinkedHashSet<String>()
    }

}
