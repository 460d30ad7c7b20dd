/*
 * Function object that maps a property reference to its name.
 */
package kotlin.properties

import kotlin.reflect.KProperty

internal object PropertyNameSelector : ((KProperty<*>) -> String) {
    override fun invoke(it: KProperty<*>): String = it.name
}
