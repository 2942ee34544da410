/*
 * A closed set of two global roles, GlobalAdmin and GlobalMember, both serializable singletons.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public sealed class GlobalRole {
    @ApiSerializable
    object GlobalAdmin : GlobalRole()

    @ApiSerializable
    object GlobalMember : GlobalRole()
}
