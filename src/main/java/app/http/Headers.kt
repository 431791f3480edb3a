/*
 * Stores headers as one flat array of alternating names and values, so pair i sits at indexes 2i
 * and 2i+1. Lookup, iteration, equality and printing all index that array directly. newBuilder
 * copies the array into a new Holder's contents list.
 */
package app.http

import app.internal.isSensitiveHeader
import shared.Holder
import java.util.ArrayList

public class Headers(public val namesAndValues: Array<String>) : Iterable<kotlin.Pair<String, String>> {
  public operator fun get(name: String): kotlin.String? {
        val array = namesAndValues
        // Pairs are scanned from the last toward the first, ignoring case, so when a name repeats
        // the latest value wins: for [A, 1, a, 2], get("A") returns 2. For an empty array, last is
        // 0 and i is -2, so null is returned.
        var i = array.size - 2
        // Last index reached when stepping down by two towards zero
        val last = (i downTo 0 step 2).last
        if (last <= i) {
            while (!name.equals(array[i], ignoreCase = true)) {
                if (i != last) {
                    i -= 2
                } else {
                    return null
                }
            }
            return array[i + 1]
        }
        return null
    }
  
  

  public fun nameAt(i: Int): String = namesAndValues[i * 2]

  public fun newBuilder(): Holder {
        val builder = Holder(6)
        val list = builder.contents as ArrayList<String>
        list.addAll(namesAndValues.asList())
        return builder
    }
  
  

  public fun valueAt(i: Int): String = namesAndValues[i * 2 + 1]

  /**
   * Equality compares the whole array, so it depends on order and on case.
   */
  override fun equals(other: Any?): Boolean = other is Headers && namesAndValues.contentEquals(other.namesAndValues)

  override fun hashCode(): Int = namesAndValues.contentHashCode()

  @Suppress("UNCHECKED_CAST")
  override fun iterator(): Iterator<Pair<String, String>> {
        val size = size()
        // Iteration runs over an array of pairs built up front.
        val pairs = arrayOfNulls<Pair<String, String>>(size)
        for (i in 0 until size) {
            val name = this.nameAt(i)
            val value = this.valueAt(i)
            val pair = Pair(name, value)
            pairs[i] = pair
        }
        return (pairs as Array<Pair<String, String>>).iterator()
    }

  public fun size(): Int = namesAndValues.size / 2

  public override fun toString(): kotlin.String {
        val builder = StringBuilder()
        val size = size()
        for (i in 0 until size) {
            val name = nameAt(i)
            var value = valueAt(i)
            builder.append(name)
            builder.append(": ")
            // Values of sensitive headers are masked in the output.
            if (isSensitiveHeader(name)) {
                value = "\u2588\u2588"
            }
            builder.append(value)
            builder.append("\n")
        }
        val result = builder.toString()
        return result
    }
  
}
