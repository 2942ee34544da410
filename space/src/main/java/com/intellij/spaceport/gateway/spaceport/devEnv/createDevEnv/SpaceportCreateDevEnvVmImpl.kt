/*
 * Backs the new Dev Environment screen with one CreateDevEnvVm, built at construction from the
 * last persisted template choice. Derived properties read that model's template, parameter
 * mappings and SSH-key status. From these they decide whether creation is disabled, whether the
 * template has parameters and whether to warn about missing SSH keys. isLoaded stays false until
 * the initial template wait finishes, and hotPoolState mirrors the model's standby pool state.
 * createDevEnv raises a progress flag around the model's create call and turns RPC failures into
 * an Error result.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import circlet.client.api.TD_MemberProfile
import circlet.rd.api.RdHotPoolState
import circlet.rd.api.spaceport.InNewDevEnvParameters
import circlet.rd.spaceport.devenv.CreateDevEnvVm
import circlet.rd.spaceport.devenv.UserPersonalParametersVm
import circlet.workspaces.Workspace
import com.intellij.openapi.diagnostic.logger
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
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutableProperty

internal val LOG = logger<SpaceportCreateDevEnvVmImpl>()

class SpaceportCreateDevEnvVmImpl @RequiresEdt constructor(override val lifetime: Lifetime, override val space: Workspace) :
  SpaceportCreateDevEnvVm, Lifetimed {

  override val contentName = SpaceportGatewayBundle.message("dialog.title.new.dev.env")

  override val serverUrl: String get() = space.server

  override val user: TD_MemberProfile get() = space.me.value

  private val _devEnvCreationInProgress = mutableProperty(false)
  override val devEnvCreationInProgress: Property<Boolean> = _devEnvCreationInProgress

  private val _isLoaded = mutableProperty(false)
  override val isLoaded: Property<Boolean> = _isLoaded

  override val hotPoolState: MutableProperty<RdHotPoolState?> = mutableProperty(null)

  // The context has no loader UI, and it reports every failure twice: once to the log and once in
  // a modal error dialog with the exception message.
  private val vmCtx = object : VMCtx, Lifetimed by lifetime {
    override fun showLoader(lifetime: Lifetime) {}

    override fun handleFailure(error: Throwable) {
      LOG.info("Cannot create Dev Environment", error)
      Messages.showErrorDialog(error.message, SpaceportGatewayBundle.message("create.env.dialog.title.cannot.create.dev.environment"))
    }
  }

  private fun createDevConfBasedDevEnvVm(): CreateDevEnvVm {
    val settings = SpaceportSettings.getInstance()
    // The result is null when no template id was stored, so the model starts with no preselection.
    val lastPersistedState = settings.newDevEnvStorage.template?.let { InNewDevEnvParameters(it) }
    // The last argument writes ref.id back to settings as the new persisted template.
    return CreateDevEnvVm(
      vmCtx,
      null,
      spaceportCreateDevEnvMessages,
      space.client,
      lastPersistedState,
      { ref -> settings.newDevEnvStorage = SpaceportNewDevEnvStorage(ref.id) },
    ).apply {
      // Each standby pool state the model emits is copied into hotPoolState for as long as this
      // object's lifetime lasts.
      standbyPoolState.forEach(this@SpaceportCreateDevEnvVmImpl.lifetime) {
        hotPoolState.value = it
      }

      showLoadingUntilInitialDevConfSelected(lastPersistedState, this)
    }
  }

  private fun showLoadingUntilInitialDevConfSelected(
    lastPersistedState: InNewDevEnvParameters?,
    vm: CreateDevEnvVm,
  ) {
    // With no stored template there is nothing to wait for, so loading ends at once. With a stored
    // one, the code waits at most two seconds. withTimeoutOrNull returns null on timeout instead
    // of throwing, so isLoaded becomes true in both cases.
    if (lastPersistedState?.template == null) {
      _isLoaded.value = true
    }
    else {
      launchOnUi {
        withTimeoutOrNull(2.seconds, SpaceportCreateDevEnvVmImplShowLoadingUntilInitialDevConfSelectedClosure1x1(vm))
        _isLoaded.value = true
      }
    }
  }

  // This must stay below vmCtx, _isLoaded and hotPoolState, because building it reads them and
  // Kotlin initializes properties in declaration order.
  override val common: CreateDevEnvVm = createDevConfBasedDevEnvVm()

  // The result reduces to noRequiredParamsSelected, which already includes hasRequiredParams. For
  // example, a template with one required parameter whose mapping has a null userParameterId gives
  // true.
  private val hasUnselectedRequiredParams: Property<Boolean> = derived {
    val hasRequiredParams = common.template.live?.personalParameters?.parameters?.any { it.required } ?: false
    val noRequiredParamsSelected = hasRequiredParams &&
                                   common.personalParametersVm.parametersMapping.live.any { it.required && it.userParameterId.live == null }
    hasRequiredParams && noRequiredParamsSelected
  }

  // Creation is blocked while a request runs, while no template reference is chosen, or while a
  // required parameter has no value.
  override val devEnvCreationDisabled: Property<Boolean> = derived {
    devEnvCreationInProgress.live || common.templateRef.live == null || hasUnselectedRequiredParams.live
  }

  override val userHasNoSshKeys: Property<Boolean> = derived {
    val userHasNoSshKeys = common.userHasNoSshKeys.live
    // When the SSH-key status is not yet Loaded, it counts as having keys, so no warning appears.
    val hasNoSshKey = if (userHasNoSshKeys is LoadingValue.Loaded) userHasNoSshKeys.value else false
    common.template.live?.sshEnabled == true && hasNoSshKey
  }
  override val parameterSelectors: PersonalParameterSelectorsVm =
    PersonalParameterSelectorsVm(lifetime, common.personalParametersVm, common.userParametersVm)

  override val userParametersVm: UserPersonalParametersVm = common.userParametersVm

  override val devTemplateHasParams: Property<Boolean> = derived {
    // Both conditions must hold: the template declares personal parameters and there is at least
    // one mapping.
    common.template.live?.personalParameters != null && common.personalParametersVm.parametersMapping.live.isNotEmpty()
  }

  // The finally block clears the flag on success, on RpcException and on any other exception. Only
  // RpcException becomes an Error result, and other exceptions pass through to the caller.
  override suspend fun createDevEnv(): SpaceportCreateDevEnvVm.CreateWorkspaceResult {
    return try {
      _devEnvCreationInProgress.value = true
      val devEnv = common.create()
      SpaceportCreateDevEnvVm.CreateWorkspaceResult.Created(devEnv)
    }
    catch (exception: RpcException) {
      SpaceportCreateDevEnvVm.CreateWorkspaceResult.Error(exception)
    }
    finally {
      _devEnvCreationInProgress.value = false
    }
  }
}
