package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a string list custom field.
 */
@ApiSerializable
class StringListCFValue(val values: List<String>) : CFValue(), CFInputValue
