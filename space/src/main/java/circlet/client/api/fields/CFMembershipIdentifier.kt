/*
 * Identifies a team membership as a custom-field entity, as a variable HTTP identifier.
 */
package circlet.client.api.fields

import circlet.client.api.TeamMembershipIdentifier
import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier.Var
@ApiSerializable
public class CFMembershipIdentifier(
    public val membership: TeamMembershipIdentifier
) : CFEntityIdentifier()
