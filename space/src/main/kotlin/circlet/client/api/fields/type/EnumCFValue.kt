package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an enumeration custom field: the enumeration value, if one is set.
 */
@ApiSerializable
class EnumCFValue(val value: CFEnumValue?) : CFValue(), CFInputValue
