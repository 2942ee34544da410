package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * What asking for a user token for an application gave.
 */
@ApiSerializable
class IssueUserTokenResult
