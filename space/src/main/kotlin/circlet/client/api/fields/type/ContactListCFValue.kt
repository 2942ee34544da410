package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a contact list custom field.
 */
@ApiSerializable
class ContactListCFValue
