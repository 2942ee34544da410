package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An external issue tracker of an application, as the service returns it.
 */
@ApiSerializable
class ExternalIssueTrackerApi
