/*
 * Deprecated constant project role input with HTTP identifier "member"; ProjectMemberRoleApi
 * refers back to it through its @see tag.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@Deprecated("Namespaces (Projects) now have only administrative roles")
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembersNew::class)
@HttpApiIdentifier.Const("member")
public object ProjectMemberRoleIn : ProjectRoleIn
