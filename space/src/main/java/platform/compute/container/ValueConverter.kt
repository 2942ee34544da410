/*
 * Contract for parsing variable strings into typed values and for formatting property values back
 * into strings.
 */
package platform.compute.container

import kotlin.reflect.KProperty1
import kotlin.reflect.KType

interface ValueConverter<T> {
    fun convert(value: String, targetType: KType): T?
    fun <E : EnvVarParams> convert(instance: E, prop: KProperty1<E, *>): Maybe<String?>
}
