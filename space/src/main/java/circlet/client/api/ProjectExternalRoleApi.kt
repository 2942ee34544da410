package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * @see ProjectExternalRoleIn
 */
@Deprecated("Namespaces (Projects) now have only administrative roles")
@ApiSerializable
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembersNew::class)
public class ProjectExternalRoleApi : ProjectRoleApi
