package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a contact list custom field: the contacts it lists.
 */
@ApiSerializable
class ContactListCFValue(
    val values: List<String>
) : CFValue(), CFInputValue
