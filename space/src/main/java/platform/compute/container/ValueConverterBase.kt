/*
 * Builds a ValueConverter from three functions: a test on the Kotlin type, a parser from a string
 * and a formatter back to a string. When the test fails, both directions return a "no match"
 * result, null or None, so callers can try the next converter.
 */
package platform.compute.container

import platform.compute.container.Maybe.None
import platform.compute.container.Maybe.Some
import kotlin.reflect.KProperty1
import kotlin.reflect.KType

abstract class ValueConverterBase<T>(
    val isApplicable: (type: KType) -> Boolean,
    val convertFromString: (value: String) -> T,
    val convertToString: (value: T?) -> String?
) : ValueConverter<T> {
    override fun convert(value: String, targetType: KType): T? =
        if (isApplicable(targetType)) convertFromString(value) else null

    /**
     * None means the type does not apply; Some(null) means it applies but the formatter turned the
     * property's value into null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <E : EnvVarParams> convert(instance: E, prop: KProperty1<E, *>): Maybe<String?> =
        if (isApplicable(prop.returnType)) Some(convertToString(prop.get(instance) as T?)) else None
}
