package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An external issue tracker that the service knows.
 */
@ApiSerializable
class WellKnownExternalIssueTracker
