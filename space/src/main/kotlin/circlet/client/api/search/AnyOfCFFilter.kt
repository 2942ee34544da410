package circlet.client.api.search

import circlet.client.api.fields.CFTag

/**
 * Any of the [values] of a custom field.
 */
abstract class AnyOfCFFilter<T>(val values: List<T>) : CFFilter(), FieldFilter {
    /**
     * The values as the strings a stored filter keeps.
     */
    abstract fun serialize(): List<String>

    /**
     * Each concrete filter supplies its own CFTag alongside its serialized values.
     */
    abstract fun getCFTag(): CFTag
}
