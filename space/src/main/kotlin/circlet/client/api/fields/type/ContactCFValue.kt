package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a contact custom field.
 */
@ApiSerializable
class ContactCFValue
