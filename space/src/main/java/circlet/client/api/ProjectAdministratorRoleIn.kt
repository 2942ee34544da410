/*
 * Constant singleton project role input, sent under the fixed HTTP identifier "admin" and gated by
 * the NewMembersNew flag.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembersNew::class)
@HttpApiIdentifier.Const("admin")
public object ProjectAdministratorRoleIn : ProjectRoleIn
