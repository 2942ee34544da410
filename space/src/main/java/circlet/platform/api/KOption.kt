/*
 * Helpers for KOption: extensions to wrap values, read them, map them, fall back to another
 * option, and write a present option into JSON while skipping an absent one.
 */
package circlet.platform.api

import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

fun <T : Any> T.kOption(): KOption<T> = KOption.value(this)

fun <T : Any> T?.kOptionOfNullable(): KOption<T> = KOption.ofNullable(this)

/**
 * Returns null both when there is no value and when f itself returns null, so callers cannot tell
 * these cases apart.
 */
inline fun <reified T : Any, U> KOption<T>.let(f: (T) -> U): U? = if (hasValue) f(value as T) else null

/**
 * Unlike let, this also skips an option that is present but holds null.
 */
inline fun <reified T : Any?, U : Any> KOption<T>.ifNotNull(f: (T) -> U): U? = if (hasValue && value != null) f(value as T) else null

inline fun <T : Any, S : Any> KOption<T>.map(f: (T) -> S): KOption<S> = if (hasValue) f(value).kOption() else KOption.none

/**
 * A null receiver is treated the same as an empty option.
 */
fun <T> KOption<out T>?.orNull(): T? {
    return if (this == null || !hasValue) null else value
}

/**
 * f is called only when the receiver is null or empty; otherwise the receiver itself is returned.
 */
fun <T : Any?> KOption<T>?.or(f: () -> KOption<T>): KOption<T> {
    return if (this == null || !hasValue) f() else this
}

fun <T> JsonBuilderContext.inlineNullableKOption(
    name: String,
    option: KOption<T>,
    valueBuilder: JsonValueBuilderContext.(T) -> Unit
) {
    // An absent option writes no field at all, while a present null writes an explicit JSON null.
    if (option.hasValue) {
        putContext(name).also { value ->
            val option = option.value
            option?.let {
                value.valueBuilder(it)
            } ?: value.value(null)
        }
    }
}

fun <T : Any> JsonBuilderContext.inlineKOption(
    name: String,
    option: KOption<T>,
    valueBuilder: JsonValueBuilderContext.(T) -> Unit
) {
    // Behaves exactly like the nullable variant, since T is non-null here.
    inlineNullableKOption(name, option, valueBuilder)
}
