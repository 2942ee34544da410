package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The metadata of the automation service as an application.
 */
@ApiSerializable
class AutomationServiceMetadata
