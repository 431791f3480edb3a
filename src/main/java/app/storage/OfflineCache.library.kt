// Library code that R8 merged into OfflineCache: fragment lifecycle-callback dispatch (kind 4),
// emoji span processing, Play services pending-result bookkeeping (kinds 10 and 12, failPending)
// and a toString helper. The classes it names are library internals with no public way, so this
// part stays out of the build; the README lists it.
package app.storage

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.util.SparseIntArray
import app.availability.Availability
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import counters.Counter
import entries.EntryRemover
import entries.Key
import icons.AiIcons
import markers.Marker
import org.json.JSONObject
import results.Outcome
import screens.DialogHost
import securestore.SecureStorage
import spans.SpanCallback
import spans.SpanSource
import spans.SpanWrapper
import spans.SpannableHolder
import status.StatusResult
import strings.ReprBuilder
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each constructor gives first and second their own meaning, recorded in kind, and each method
 * casts those fields to the types it expects, so a method run on an instance built for another
 * kind fails with a ClassCastException at its first cast.
 */
class OfflineCache : SpanCallback, EntryRemover {
    /**
     * Set once per instance: 4 by the DialogHost constructor, 5 by the name-and-icons constructor,
     * and the passed number by the Int constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a synchronized WeakHashMap for the default kinds, a Counter for kind 10, a
     * SparseIntArray for kind 12, the listener list for kind 4 and the icons for kind 5;
     * handleSpan fills it with a SpannableHolder, add reads it as an ArrayList of strings and
     * onComplete as a Key.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the name for kind 5, the DialogHost for kind 4, the Availability instance for kind 12
     * and a second synchronized WeakHashMap for the default kinds; onComplete reads it as another
     * OfflineCache.
     */
    @JvmField
    var second: Any? = null

    /**
     * Returns the holder that handleSpan built, or null while no span has been handled; a value of
     * another type in first makes the cast throw.
     */
    override fun result(): Any? {
        return first as SpannableHolder?
    }

    /**
     * Returns true on every path that finishes, so handling goes on after each span.
     */
    override fun handleSpan(sequence: CharSequence?, start: Int, end: Int, metadata: SpanSource): Boolean {
        // Bit 4 of the flags skips the span without copying the text: flags 5 gives 5 and 4 = 4,
        // which is skipped, while flags 3 gives 0 and the span is applied.
        if ((metadata.flags and 4) > 0) {
            return true
        }
        // The holder is built only for the first applied span, so later spans land on the same
        // copy; a Spannable input is wrapped as it is and any other text is first copied into a
        // SpannableString.
        if (first as SpannableHolder? == null) {
            first = SpannableHolder(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        // Fails when no marker was supplied.
        second as Marker
        // Each applied span wraps its own metadata, so spans over the same range stay separate
        // objects.
        val span = SpanWrapper(metadata)
        (first as SpannableHolder).setSpan(span, start, end, 33)
        // Reached only after the span is set on the holder.
        return true
    }

    /**
     * The key is in first and the map lives in the second field of the OfflineCache held in
     * second; a key that is absent leaves the map unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(outcome: Outcome?) {
        ((second as OfflineCache).second as MutableMap<Key?, Any?>).remove(first as Key?)
    }

    /**
     * Adds to the list in first, so that list must exist before the call.
     */
    @Suppress("UNCHECKED_CAST")
    fun add(value: Any?, name: String?) {
        // For name "count" and value 3 the pieces passed are "count", "=" and "3"; a null value
        // gives the text "null", since Kotlin's toString on null returns it.
        val entry = ReprBuilder.concat(name, "=", value.toString())
        (first as ArrayList<String>).add(entry)
    }

    // Any entry in the listener list ends in an exception.
    fun dispatchActivityCreated(recursive: Boolean) {
        // The parent host's callbacks are told first, always with true whatever recursive is, so
        // the event reaches the parent's listeners before this host's own list is read.
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchActivityCreated(true)
        }
        // A CopyOnWriteArrayList iterator reads a snapshot, so listeners added while dispatching
        // are not seen by this call.
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Follows the same order as dispatchActivityCreated: the parent host first with true, then
     * this host's list.
     */
    fun dispatchAttached(recursive: Boolean) {
        val manager = second as DialogHost
        val session = manager.owner.session
        val parent = manager.parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchAttached(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Same order as the other dispatch methods; only the parent method called differs.
     */
    fun dispatchCreated(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchCreated(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchDestroyed(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchDestroyed(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchDetached(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchDetached(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchPaused(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchPaused(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Same order as dispatchAttached, including the read of the owner's session.
     */
    fun dispatchPreAttached(recursive: Boolean) {
        val manager = second as DialogHost
        val session = manager.owner.session
        val parent = manager.parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchPreAttached(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchPreCreated(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchPreCreated(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchResumed(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchResumed(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Same order as the other dispatch methods, forwarding dispatchSaveState to the parent host.
     */
    fun dispatchSaveState(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchSaveState(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchStarted(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchStarted(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchStopped(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchStopped(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * The last of the dispatch methods, with the same order: parent host first, then the local
     * list.
     */
    fun dispatchViewCreated(recursive: Boolean) {
        val parent = (second as DialogHost).parent
        if (parent != null) {
            parent.parentHost().callbacks.dispatchViewCreated(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (recursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /** Fails every pending entry with [status]; without [includeAll] only entries marked true. */
    fun failPending(includeAll: Boolean, status: Status) {
        // Each copy is taken under that map's own lock, so the loops below read a fixed snapshot
        // and the fail calls run with no lock held.
        val pending = first as Map<*, *>
        val results = synchronized(pending) {
            HashMap<Any?, Any?>(pending)
        }
        val sources = second as Map<*, *>
        val sourcesCopy = synchronized(sources) {
            HashMap<Any?, Any?>(sources)
        }
        // The value is cast to Boolean only when includeAll is false; with includeAll true the
        // flag is never read.
        for ((key, value) in results) {
            if (!includeAll && !(value as Boolean)) {
                continue
            }
            (key as BasePendingResult<*>).y(status)
        }
        // Each source key gets its own StatusResult wrapping the same status.
        for ((key, value) in sourcesCopy) {
            if (!includeAll && !(value as Boolean)) {
                continue
            }
            (key as Key).fail(StatusResult(status))
        }
    }

    /**
     * Kinds 10 and 12 get their own fields; any other number gets the two maps that failPending
     * reads.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                // Both counters start at 0.
                first = Counter(0)
                second = Counter(0)
            }
            12 -> {
                // An empty SparseIntArray goes in first and the shared Availability instance in
                // second.
                val availability = Availability.instance
                first = SparseIntArray()
                second = availability
            }
            else -> {
                // Weak keys let an entry drop once nothing else refers to its key, so such an
                // entry may be gone before failPending takes its copy.
                first = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                second = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
        }
    }

    /**
     * Fixes kind at 5, with the name in second and the icons in first.
     */
    constructor(name: String?, icons: AiIcons?, marker: Marker?) {
        kind = 5
        second = name
        first = icons
    }

    /**
     * Fixes kind at 4, with an empty listener list in first and the host in second, the layout
     * every dispatch method reads.
     */
    constructor(manager: DialogHost?) {
        kind = 4
        first = CopyOnWriteArrayList<Any?>()
        second = manager
    }
}
