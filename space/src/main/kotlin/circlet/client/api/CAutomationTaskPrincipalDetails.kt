package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * C automation task principal details, as the service sends it.
 */
@ApiSerializable
class CAutomationTaskPrincipalDetails
