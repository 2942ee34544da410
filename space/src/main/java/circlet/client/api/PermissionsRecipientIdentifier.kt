/*
 * Identifies the recipient of a permission grant as a profile, a team or a project role, each
 * variant exposed as an HTTP API identifier.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

import platform.common.ApiFlagAnnotation

@HttpApiIdentifier
sealed class PermissionsRecipientIdentifier {

    @HttpApiIdentifier.Var
    data class Profile(val profileId: String) : PermissionsRecipientIdentifier() {
        override fun toString(): String = "profileId:$profileId"
    }

    @HttpApiIdentifier.Var
    data class Team(val teamId: String) : PermissionsRecipientIdentifier() {
        override fun toString(): String = "teamId:$teamId"
    }

    /**
     * The name field is left out of toString, so two roles that differ only in name print the same
     * "projectRole:projectId/roleId" string.
     */
    @HttpApiIdentifier.Var
    @ApiFlagAnnotation(Documents.Flags.InheritedPermissions::class)
    data class ProjectRole(val projectId: String, val roleId: String, val name: String) : PermissionsRecipientIdentifier() {
        override fun toString(): String = "projectRole:$projectId/$roleId"
    }
}
