package circlet.client.api.search

/**
 * Any of the [values] of a custom field.
 */
abstract class AnyOfCFFilter<T>(val values: List<T>) : FieldFilter
