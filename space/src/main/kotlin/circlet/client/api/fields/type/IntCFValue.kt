package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an integer custom field.
 */
@ApiSerializable
class IntCFValue(val value: Int?) : CFValue(), CFInputValue
