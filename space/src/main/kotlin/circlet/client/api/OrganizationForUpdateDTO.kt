package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The organization's details as the client changes them.
 */
@ApiSerializable
class OrganizationForUpdateDTO
