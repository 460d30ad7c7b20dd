/*
 * Always throws NoSuchElementException naming the missing key and its receiver, so it never
 * returns normally.
 */
package kotlin.properties

import java.util.NoSuchElementException

internal object ThrowKeyNotFound : ((Any?, Any?) -> Nothing){
    override fun invoke(thisRef: Any?, key: Any?): Nothing {
        throw NoSuchElementException("The value for key $key is missing from $thisRef.")
    }
}
