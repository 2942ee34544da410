package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a custom field.
 */
@ApiSerializable
open class CFValue {
    /**
     * The value as a new value of its field, when it is one.
     */
    open fun asInput(): CFInputValue? = this as? CFInputValue
}
