package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a principal that is an automation task, as the service sends them.
 */
@ApiSerializable
class CAutomationTaskPrincipalDetails : CPrincipalDetails
