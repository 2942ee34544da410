package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an enumeration list custom field.
 */
@ApiSerializable
class EnumListCFValue(val values: List<CFEnumValue>) : CFValue(), CFInputValue
