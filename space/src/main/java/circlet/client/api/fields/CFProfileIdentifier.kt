/*
 * Identifies a profile as a custom-field entity, as a variable HTTP identifier.
 */
package circlet.client.api.fields

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier.Var
@ApiSerializable
public class CFProfileIdentifier(
    public val profile: ProfileIdentifier
) : CFEntityIdentifier()
