/*
 * Reports, as a loading reactive value, whether the current user may create a dev environment in
 * the project held by spaceProject. lt.load recomputes the value whenever that project changes.
 */
package com.intellij.spaceport.gateway.rd

import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectPermissionTarget
import circlet.client.api.identifier
import circlet.client.api.impl.permissionChecker
import circlet.common.permissions.DevEnvironment
import circlet.platform.client.resolve
import circlet.workspaces.Workspace

import com.intellij.spaceport.gateway.rd.repository.SpaceProjectRepository

import libraries.coroutines.extra.Lifetime

import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.load

class SpaceCreateRdPermissionsInProjectModel(
  lt: Lifetime,
  private val space: Workspace,
  private val spaceProject: Property<SpaceProjectRepository?>,
) : SpaceCreateRdPermissionsModel {
  override val hasPermissionsToCreateDevEnv: LoadingProperty<Boolean> = lt.load(spaceProject) { spaceProject ->
    return@load if (spaceProject == null) {
      // With no project selected there is nothing to check, so the result is true without a server
      // call.
      true
    }
    else {
      // Asks the server whether the current profile holds the dev-environment Activate permission
      // on the resolved project's identifier.
      space.client.api.permissionChecker().checkPermission(
        PrincipalIn.Profile(ProfileIdentifier.Me),
        DevEnvironment.Activate.uniqueCode.code,
        ProjectPermissionTarget(spaceProject.project.resolve().identifier)
      )
    }
  }
}
