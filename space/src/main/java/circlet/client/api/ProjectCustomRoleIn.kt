/*
 * Project role input carrying a free role string, unlike the constant admin, external and member
 * objects; marked as a variable identifier.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembersNew::class)
@HttpApiIdentifier.Var
public class ProjectCustomRoleIn(val role: String) : ProjectRoleIn
