package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a contact custom field.
 */
@ApiSerializable
class ContactCFValue(val value: String?) : CFValue(), CFInputValue
