package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an integer list custom field.
 */
@ApiSerializable
class IntListCFValue(val values: List<Int>) : CFValue(), CFInputValue
