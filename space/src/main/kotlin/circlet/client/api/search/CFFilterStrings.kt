package circlet.client.api.search

/**
 * The stored strings of a filter's values: each value's [key] as text, an empty string for none.
 */
fun <T> AnyOfCFFilter<T>.cfSerialize(key: (T) -> Any?): List<String> = values.map { key(it)?.toString().orEmpty() }

/**
 * A filter of the values made from stored strings: each string read by [parse] and made a value by [value].
 */
fun <F, V, K> cfDeserialize(filter: (List<V>) -> F, stringValues: List<String>, value: (K) -> V, parse: (String) -> K): F =
    filter(stringValues.map { value(parse(it)) })
