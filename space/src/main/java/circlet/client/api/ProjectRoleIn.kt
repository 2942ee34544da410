/*
 * Marker interface for an HTTP API identifier, tagged with the ProjectTeam.Flags.NewMembersNew
 * flag annotation.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import platform.common.ApiFlagAnnotation

@HttpApiIdentifier
@ApiFlagAnnotation(ProjectTeam.Flags.NewMembersNew::class)
interface ProjectRoleIn
