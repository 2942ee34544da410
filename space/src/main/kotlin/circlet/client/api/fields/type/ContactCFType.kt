package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a contact custom field.
 */
@ApiSerializable
class ContactCFType
