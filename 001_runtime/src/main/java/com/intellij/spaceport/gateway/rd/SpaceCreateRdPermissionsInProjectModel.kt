/*
 * Answers whether the current user may activate dev environments in the selected project, and
 * recomputes the answer whenever the project property changes. The result is a loading property
 * bound to the given lifetime.
 */
package com.intellij.spaceport.gateway.rd

import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectPermissionTarget
import circlet.client.api.getIdentifier
import circlet.client.api.impl.permissionChecker
import circlet.common.permissions.DevEnvironment
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.rd.repository.SpaceProjectRepository
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.load
import runtime.reactive.Property

class SpaceCreateRdPermissionsInProjectModel(
    lt: Lifetime,
    private val space: Workspace,
    private val spaceProject: Property<SpaceProjectRepository?>
) : SpaceCreateRdPermissionsModel {
    override val hasPermissionsToCreateDevEnv: LoadingProperty<Boolean> = lt.load(spaceProject) { currentSpaceProject ->
        if (currentSpaceProject == null) {
            // When no project is selected there is nothing to check against, so creation is
            // reported as allowed.
            return@load true
        }
        space.client.api.permissionChecker().checkPermission(
            PrincipalIn.Profile(ProfileIdentifier.Me),
            DevEnvironment.Activate.uniqueCode,
            ProjectPermissionTarget(currentSpaceProject.project.resolve().identifier)
        )
    }
}
