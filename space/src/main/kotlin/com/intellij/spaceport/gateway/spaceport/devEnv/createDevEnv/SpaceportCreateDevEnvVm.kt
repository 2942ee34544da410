package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.rd.api.RdHotPoolState
import circlet.rd.api.Rd_Workspace
import circlet.rd.spaceport.devenv.CreateDevEnvVm
import circlet.rd.spaceport.devenv.UserPersonalParametersVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.RpcException
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * The view model of the connector's new dev environment form.
 */
interface SpaceportCreateDevEnvVm : Lifetimed {
  val space: Workspace

  val contentName: String

  val serverUrl: String

  val user: TD_MemberProfile

  val isLoaded: Property<Boolean>

  val common: CreateDevEnvVm

  val devEnvCreationInProgress: Property<Boolean>

  val devEnvCreationDisabled: Property<Boolean>

  val hotPoolState: MutableProperty<RdHotPoolState?>

  val userHasNoSshKeys: Property<Boolean>

  val parameterSelectors: PersonalParameterSelectorsVm

  val userParametersVm: UserPersonalParametersVm

  val devTemplateHasParams: Property<Boolean>

  /**
   * An RpcException from creation comes back as Error, so callers branch on the result.
   */
  suspend fun createDevEnv(): CreateWorkspaceResult

  /**
   * Sealed, so a when over the result is exhaustive without an else branch.
   */
  sealed class CreateWorkspaceResult {
    class Created(val devEnv: Ref<Rd_Workspace>) : CreateWorkspaceResult()

    class Error(val error: RpcException) : CreateWorkspaceResult()
  }
}
