/*
 * Team-membership identifier for the HTTP API, with a variant that wraps a plain id string.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiIdentifier
sealed class TeamMembershipIdentifier {
    @HttpApiIdentifier.Var(prefixRequired = false)
    class Id(val id: String) : TeamMembershipIdentifier()
}
