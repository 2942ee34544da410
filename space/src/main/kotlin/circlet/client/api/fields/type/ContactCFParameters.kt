package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The parameters of a contact custom field.
 */
@ApiSerializable
class ContactCFParameters
