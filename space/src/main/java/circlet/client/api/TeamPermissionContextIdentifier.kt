/*
 * Wraps a team identifier as a permission context that is API-serializable but annotated as not
 * part of the HTTP API.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier.Var
@ApiSerializable
@NotHttpApi
data class TeamPermissionContextIdentifier(val team: TeamIdentifier) : PermissionContextIdentifier() {
    /**
     * Prints as "Team: " followed by the wrapped identifier's own string form.
     */
    override fun toString(): String = "Team: ${team}"
}
