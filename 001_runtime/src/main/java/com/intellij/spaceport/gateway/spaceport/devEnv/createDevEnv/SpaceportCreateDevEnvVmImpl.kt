/*
 * Builds the view model behind the new dev environment dialog on top of a shared CreateDevEnvVm.
 * The shared model is constructed once during init from the template persisted in
 * SpaceportSettings, and its selection callback writes the choice back to settings. Derived
 * properties combine that model's template, parameter mapping and SSH key state into flags that
 * gate and annotate the create action. isLoaded turns true at once when nothing was persisted,
 * otherwise after a bounded wait. createDevEnv wraps the shared create call and marks progress
 * while it runs.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import circlet.client.api.TD_MemberProfile
import circlet.rd.api.RdHotPoolState
import circlet.rd.api.spaceport.InNewDevEnvParameters
import circlet.rd.spaceport.devenv.CreateDevEnvVm
import circlet.rd.spaceport.devenv.UserPersonalParametersVm
import circlet.workspaces.Workspace

import com.intellij.openapi.ui.Messages
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.spaceport.SpaceportNewDevEnvStorage
import com.intellij.spaceport.gateway.spaceport.SpaceportSettings
import com.intellij.util.concurrency.annotations.RequiresEdt

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.withTimeoutOrNull

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.RpcException
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutableProperty

class SpaceportCreateDevEnvVmImpl @RequiresEdt constructor(
  override val lifetime: Lifetime,
  override val space: Workspace,
) : SpaceportCreateDevEnvVm, Lifetimed {
  override val contentName: String = SpaceportGatewayBundle.message("dialog.title.new.dev.env")

  private val _devEnvCreationInProgress = mutableProperty(false)
  override val devEnvCreationInProgress: Property<Boolean> = _devEnvCreationInProgress

  private val _isLoaded = mutableProperty(false)
  override val isLoaded: Property<Boolean>
    get() = _isLoaded

  override val hotPoolState = mutableProperty<RdHotPoolState?>(null)

  private val vmCtx: VMCtx = DevEnvVMCtx()

  /**
   * Field order matters: this initializer uses vmCtx and writes hotPoolState, so both must be
   * declared above it to be non-null at that point.
   */
  override val common: CreateDevEnvVm = createDevConfBasedDevEnvVm()

  /**
   * True only when the template declares a required personal parameter and some required mapping
   * entry has no userParameterId; e.g. one required parameter mapped to null yields true and
   * disables creation.
   */
  private val hasUnselectedRequiredParams: Property<Boolean> = derived {
    val hasRequired = common.template.live?.personalParameters?.parameters?.any { it.required } ?: false
    // Required but absent.
    val hasUnselected = hasRequired && common.personalParametersVm.parametersMapping.live.any {
      it.required && it.userParameterId.live == null
    }
    // If there are required personal parameters, but absent -> show error.
    hasRequired && hasUnselected
  }

  /**
   * Creation is blocked while a request is running, when no template is chosen, or when a required
   * parameter is unset.
   */
  override val devEnvCreationDisabled: Property<Boolean> = derived {
    devEnvCreationInProgress.live || common.templateRef.live == null || hasUnselectedRequiredParams.live
  }

  override val userHasNoSshKeys: Property<Boolean> = derived {
    val matchedSshKeyByFingerprint = common.userHasNoSshKeys.live
    // While the fingerprint check is still loading, the user counts as having keys, so the warning
    // only appears once a loaded result says otherwise.
    val hasNoSshKey = if (matchedSshKeyByFingerprint is LoadingValue.Loaded) matchedSshKeyByFingerprint.value else false
    common.template.live?.sshEnabled == true && hasNoSshKey
  }

  override val parameterSelectors: PersonalParameterSelectorsVm =
    PersonalParameterSelectorsVm(lifetime, common.personalParametersVm, common.userParametersVm)

  override val userParametersVm: UserPersonalParametersVm = common.userParametersVm

  override val devTemplateHasParams: Property<Boolean> = derived {
    val dcInfo = common.template.live
    dcInfo?.personalParameters != null && common.personalParametersVm.parametersMapping.live.isNotEmpty()
  }

  override val user: TD_MemberProfile get() = space.me.value

  override val serverUrl: String get() = space.server

  private fun createDevConfBasedDevEnvVm(): CreateDevEnvVm {
    val settings = SpaceportSettings.getInstance()
    val selectedTemplate = settings.newDevEnvStorage.template
    val lastPersistedState = selectedTemplate?.let { InNewDevEnvParameters(it) }
    val vm = CreateDevEnvVm(
      vmCtx,
      null,
      spaceportCreateDevEnvMessages,
      space.client,
      lastPersistedState,
      {
        // Persists the chosen template id so the next dialog opening starts from it.
        settings.newDevEnvStorage = SpaceportNewDevEnvStorage(it.id)
      }
    )
    // Mirrors the standby pool state into hotPoolState for as long as this view model's lifetime
    // lasts.
    vm.standbyPoolState.forEach(lifetime) {
      hotPoolState.value = it
    }

    showLoadingUntilInitialDevConfSelected(lastPersistedState, vm)

    return vm
  }

  private fun showLoadingUntilInitialDevConfSelected(lastPersistedState: InNewDevEnvParameters?, vm: CreateDevEnvVm) {
    if (lastPersistedState?.template == null) {
      // when nothing to select, react immediately
      _isLoaded.value = true
    }
    else {
      launchOnUi {
        // withTimeoutOrNull returns null instead of throwing after two seconds, so the next line
        // marks loading finished in both cases.
        withTimeoutOrNull(2.seconds, SpaceportCreateDevEnvVmImplShowLoadingUntilInitialDevConfSelectedClosure1x1(vm))
        _isLoaded.value = true
      }
    }
  }

  private inner class DevEnvVMCtx : VMCtx, Lifetimed by lifetime {
    override fun handleFailure(error: Throwable) {
      LOG.info("Cannot create Dev Environment", error)
      Messages.showErrorDialog(error.message, SpaceportGatewayBundle.message("create.env.dialog.title.cannot.create.dev.environment"))
    }

    /**
     * Left empty; loading progress is reported through isLoaded instead.
     */
    override fun showLoader(lifetime: Lifetime) {
    }
  }

  /**
   * The finally block clears the progress flag even when create fails or the coroutine is
   * cancelled; only RpcException becomes an Error result, and other exceptions propagate to the
   * caller.
   */
  override suspend fun createDevEnv(): CreateWorkspaceResult {
    try {
      _devEnvCreationInProgress.value = true
      try {
        val environment = common.create()
        return CreateWorkspaceResult.Created(environment)
      }
      catch (e: RpcException) {
        return CreateWorkspaceResult.Error(e)
      }
    }
    finally {
      _devEnvCreationInProgress.value = false
    }
  }
}
