package runtime.reactive

/**
 * A property that always holds null. It is typed as a property of nothing, so that it stands for a property of any
 * type where a value may be missing (e.g. `flatMap(p) { it?.let(::property) ?: NULL_PROPERTY }`).
 */
@Suppress("UNCHECKED_CAST")
val NULL_PROPERTY: Property<Nothing> = Property.create(null) as Property<Nothing>
