package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights of a service in a project.
 */
@ApiSerializable
class DTO_ServiceRights
