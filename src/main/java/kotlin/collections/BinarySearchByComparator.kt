/*
 * Compares each element's selected key with a fixed key via compareValues, where nulls sort first.
 */
package kotlin.collections

class BinarySearchByComparator<T, I>(
    private val selector: ((T) -> I?),
    private val key: I?) : ((T) -> Int) where I : Comparable<*> {
    override fun invoke(it: T): Int = compareValues(selector(it), key)
}
