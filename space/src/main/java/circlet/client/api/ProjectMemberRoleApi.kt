package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * @see ProjectMemberRoleIn
 */
@Deprecated("Namespaces (Projects) now have only administrative roles")
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembersNew::class)
public class ProjectMemberRoleApi : ProjectRoleApi
