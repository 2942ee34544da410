/*
 * Binds a mutable property to a persistence store: it optionally loads a stored value into the
 * property, then saves each value that the property's view reports. The private core works with
 * load and save lambdas. The public overload builds those lambdas from a string key and conversion
 * functions, and the boolean and enum variants supply the conversions.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.persistence.Persistence
import runtime.ui

private suspend fun <T> Lifetimed.wrapToPersistableProperty(
        property: MutableProperty<T>,
        load: suspend () -> T?,
        save: suspend (T) -> Unit,
        loadInitialFromPersistence: Boolean = true
): MutableProperty<T> {
    if (loadInitialFromPersistence) {
        // A null load result leaves the property's current value untouched.
        load()?.let { property.value = it }
    }
    // Each save is launched on ui under the callback's lifetime lt, so the view callback itself
    // never suspends.
    property.view(lifetime) { lt, t -> lt.launch(ui) { save(t) } }
    return property
}

suspend fun <T> Lifetimed.wrapToPersistableProperty(
        property: MutableProperty<T>,
        persistence: Persistence,
        key: String,
        fromString: (String) -> T?,
        toString: (T) -> String,
        loadInitialFromPersistence: Boolean = true
) = wrapToPersistableProperty(
        property,
        // a stored value that cannot be parsed is treated as absent
        { persistence[key]?.let { string -> runCatching { string.let(fromString) }.getOrNull() } },
        { t -> persistence.put(key, t.let(toString)) },
        loadInitialFromPersistence
)

/**
 * toBoolean yields true only for "true" in any case; any other stored text loads as false rather
 * than absent.
 */
suspend inline fun Lifetimed.wrapToPersistableBooleanProperty(
        property: MutableProperty<Boolean>,
        persistence: Persistence,
        key: String,
        loadInitialFromPersistence: Boolean = true
) = wrapToPersistableProperty(
        property,
        persistence,
        key,
        { it.toBoolean() },
        { it.toString() },
        loadInitialFromPersistence
)

/**
 * enumValueOf throws for unknown names, such as a stored name with no matching constant;
 * runCatching above turns that into null, so the property keeps its value.
 */
suspend inline fun <reified T : Enum<T>> Lifetimed.wrapToPersistableEnumProperty(
        property: MutableProperty<T>,
        persistence: Persistence,
        key: String,
        loadInitialFromPersistence: Boolean = true
) = wrapToPersistableProperty(
        property,
        persistence,
        key,
        { enumValueOf<T>(it) },
        { it.name },
        loadInitialFromPersistence
)
