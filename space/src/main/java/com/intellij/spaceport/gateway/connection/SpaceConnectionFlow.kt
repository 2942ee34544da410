/*
 * Drives one dev env from sign-in to a live session and publishes each step as a
 * SpaceConnectionState through _connectionState. A connection attempt runs on a background
 * coroutine: it gets an API client from the space lambda, activates the dev env, then either
 * launches the thin client over a RelayStableConnection or opens the external IDE link in the
 * browser, and finally watches the dev env status. Each attempt gets its own lifetime from
 * connectLifetime, which is returned to the caller. Failing steps set a failure state first and
 * then throw CancellationException, so the outer catch keeps that state and only terminates the
 * attempt's lifetime.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.impl.rdWorkspaceService
import circlet.workspaces.Workspace
import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.spaceport.gateway.SpaceGatewayRdConnectionUtils
import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import com.intellij.spaceport.gateway.client.connectionInfo
import com.intellij.spaceport.gateway.client.devEnv
import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.isAlive
import com.intellij.spaceport.gateway.launchBackground
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.onTermination
import com.intellij.spaceport.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.spaceport.gateway.toHttpApi
import com.intellij.spaceport.gateway.utils.PolledStateFlow
import com.intellij.spaceport.gateway.web.flow.v2.ConnectionStage
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionData
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import com.intellij.spaceport.gateway.web.flow.v2.connectingToSpace
import com.intellij.spaceport.gateway.web.flow.v2.textProgressSecondsPassed
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.async
import libraries.coroutines.extra.nested
import org.jetbrains.annotations.Nls
import runtime.reactive.SequentialLifetimes

/**
 * Represents a connection flow for a dev env in Space.
 * It allows to:
 * 1. Authorise
 * 2. Activate the dev env
 * 3. Download and connect the thin client, or open an external IDE
 * 4. Track the dev env status once connected
 */
class SpaceConnectionFlow(
  parentLifetime: LifetimeSource,
  val connectionData: SpaceConnectionData,
  val space: suspend () -> Workspace,
) {

  /**
   * idCounter is shared by every instance and advanced by 100 per instance, so the first flow gets
   * base id 100, the second 200, and so on.
   */
  companion object {
    private val idCounter: AtomicInteger = AtomicInteger(0)
    internal val LOG = Logger.getInstance(SpaceConnectionFlow::class.java)
  }

  /**
   * Supplies one lifetime per connect or connectExternal call; terminate() clears it, which ends
   * the current attempt.
   */
  private val connectLifetime = SequentialLifetimes(parentLifetime)

  /**
   * Every step writes here and UI code reads it through connectionState; it starts as Authorising
   * before any attempt runs.
   */
  internal val _connectionState = MutableStateFlow<SpaceConnectionState>(SpaceConnectionState.Authorising)
  internal val devEnvLink = connectionData.workspaceLink

  /**
   * Differentiates different connection attempts to the same devEnv.
   */
  private var connectionFlowId = idCounter.addAndGet(100)
  private val devEnvId = connectionData.workspaceId

  /**
   * Used to tag log lines and the background coroutine, for example "<workspaceId>-101".
   */
  private fun getDebugId() = "$devEnvId-$connectionFlowId"

  val connectionState: StateFlow<SpaceConnectionState> = _connectionState.asStateFlow()

  fun getDevEnvId() = devEnvId

  /**
   * Starts a thin-client attempt and returns its lifetime so the caller can cancel just this
   * attempt.
   */
  fun connect(): LifetimeSource {
    // nested() gives a child of the sequential lifetime, which the failure handlers can terminate
    // without touching connectLifetime itself.
    val connectionLifetime = connectLifetime.next().nested()

    connectionFlowId++
    LOG.info("Starting connection flow ${getDebugId()}")

    connectionLifetime.onTermination { LOG.info("Connection lifetime terminated ${getDebugId()}") }

    connectToClient(connectionLifetime)

    return connectionLifetime
  }

  /**
   * Same setup as connect, but runs the external-IDE path, so no client download is started.
   */
  fun connectExternal(): LifetimeSource {
    val connectionLifetime = connectLifetime.next().nested()

    connectionFlowId++
    LOG.info("Starting connection flow ${getDebugId()}")

    connectionLifetime.onTermination { LOG.info("Connection lifetime terminated ${getDebugId()}") }

    connectExternalClient(connectionLifetime)

    return connectionLifetime
  }

  fun terminate() {
    connectLifetime.clear()
  }

  /**
   * Declared after the property initializers, so getDebugId and _connectionState are already set
   * when this handler is registered; it logs the last state seen when the parent lifetime ends.
   */
  init {
    parentLifetime.onTermination {
      LOG.warn(
        "CodeCanvas connection flow terminated ${getDebugId()}, state=${_connectionState.value}"
      )
    }
  }

  /**
   * The client download starts before authorization, so it overlaps with sign-in and activation,
   * and it is only awaited just before connecting. Steps run strictly in order: authorize,
   * activate, fetch connection info, wait for the download, connect, monitor.
   */
  private fun connectToClient(connectionLifetime: LifetimeSource) {
    LOG.info("Connect")

    // Placeholder download state showing 0% until the download closure posts real progress.
    val clientDownload = MutableStateFlow(
      SpaceConnectionState.Activation.ClientDownload(
        "", SpaceportGatewayBundle.message("rd.list.label.jetbrains.client.downloading", "0,0%"), 0.0, null
      )
    )
    val clientDownloadJob = ensureClientDownloaded(connectionLifetime, clientDownload)
    // This activity is handed to the connect closure, so the client-launch statistic covers the
    // whole flow from this point.
    val clientLaunchProgress = SpaceGatewayCounterCollector.CLIENT_LAUNCH_ACTIVITY.started(null)

    // Reset to Authorising so a repeated connect() does not show the previous attempt's result.
    _connectionState.update { SpaceConnectionState.Authorising }
    val devEnvId = connectionData.workspaceId
    connectionLifetime.launchBackground(getDebugId()) {
      try {
        val api = ensureAuthorized(space)

        val activationState = createActivationState(connectionLifetime, clientDownload)
        _connectionState.update { activationState }
        val devEnv = api.devEnv(connectionLifetime, devEnvId)

        ensureDevEnvActivated(api, devEnv, activationState)

        val connectionInfo = api.connectionInfo(connectionLifetime, devEnvId)

        awaitForClientDownloadToBeFinished(clientDownloadJob, activationState)

        _connectionState.update { SpaceConnectionState.Connecting }
        connectClient(connectionLifetime, devEnv, api, connectionInfo, clientLaunchProgress)

        checkDevEnvStatus(connectionLifetime, devEnv)
      }
      catch (e: Throwable) {
        // A CancellationException means a step already set a specific failure state (or the
        // lifetime ended), so only other errors are replaced with the generic message.
        if (e !is CancellationException) {
          _connectionState.update {
            SpaceConnectionState.ActivationFailed(
              SpaceportGatewayBundle.message("dev.env.open.in.ide.status.unexpected.error"),
              devEnvLink
            )
          }
        }

        LOG.info("Connection failed")
        connectionLifetime.terminate()
      }
    }
  }

  /**
   * External path: activation is the same as in connectToClient, but instead of launching a client
   * it asks the rd workspace service for an open-in-IDE link.
   */
  private fun connectExternalClient(connectionLifetime: LifetimeSource) {
    LOG.info("Connect to external ide")

    _connectionState.update { SpaceConnectionState.Authorising }
    val devEnvId = connectionData.workspaceId
    connectionLifetime.launchBackground(getDebugId()) {
      try {
        val api = ensureAuthorized(space)

        // The download flow is created already at fraction 1.0, because no client is downloaded on
        // this path.
        val activationState = SpaceConnectionState.Activation(
          clientDownload = MutableStateFlow(SpaceConnectionState.Activation.ClientDownload("", "", 1.0, null)),
          activationProgress = MutableStateFlow(SpaceConnectionState.Activation.ActivationProgress(connectingToSpace())),
        ).also { activation ->
          activation.activationProgress.update {
            it.copy(
              SpaceportGatewayBundle.message("dev.env.open.in.ide.status.activating.dev.env")
            )
          }
          _connectionState.update { activation }
        }
        val devEnv = api.devEnv(connectionLifetime, devEnvId)

        ensureDevEnvActivated(api, devEnv, activationState)

        // space() is called again here to reach the workspace's rd service; ensureAuthorized only
        // kept the HTTP API wrapper.
        val workspace = space()
        val service = workspace.client.api.rdWorkspaceService()
        val link = service.openInIdeLinks(connectionData.workspaceId)
        // If no redirect URL comes back, nothing opens in the browser, but status monitoring still
        // starts.
        if (link.redirectUrl != null) {
          val desktop = java.awt.Desktop.getDesktop()
          desktop.browse(java.net.URI.create(link.redirectUrl))
        }

        checkDevEnvStatus(connectionLifetime, devEnv)
      }
      catch (e: Throwable) {
        if (e !is CancellationException) {
          _connectionState.update {
            SpaceConnectionState.ActivationFailed(
              SpaceportGatewayBundle.message("dev.env.open.in.ide.status.unexpected.error"),
              devEnvLink
            )
          }
        }

        LOG.info("Connection to external ide failed")
        connectionLifetime.terminate()
      }
    }
  }

  /**
   * Builds the Activation state around the shared download flow, so download progress posted by
   * ensureClientDownloaded appears inside the activation state.
   */
  private fun createActivationState(
    lt: LifetimeSource,
    clientDownload: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>
  ): SpaceConnectionState.Activation {
    val activationState = SpaceConnectionState.Activation(
      clientDownload = clientDownload,
      activationProgress = MutableStateFlow(
        SpaceConnectionState.Activation.ActivationProgress(
          connectingToSpace(),
          connectionData.estimateTimeToOpen
        )
      )
    )
    activationState.activationProgress.update { it.copy(SpaceportGatewayBundle.message("dev.env.open.in.ide.status.activating.dev.env")) }
    // Started on the attempt's lifetime, so the ticking stops when the attempt ends.
    launchActivationEstimationUpdates(lt, activationState)
    return activationState
  }

  /**
   * Refreshes the elapsed-time text once per second for as long as the flow's current stage is
   * Connecting; the loop ends when the stage changes or the lifetime ends.
   */
  private fun launchActivationEstimationUpdates(lt: Lifetime, state: SpaceConnectionState.Activation) {
    val connection = this
    lt.launchBackground {
      while (connection.connectionState.value.stage == ConnectionStage.Connecting) {
        state.activationProgress.update { textProgressSecondsPassed(state) }
        kotlinx.coroutines.delay(1.toDuration(DurationUnit.SECONDS))
      }
    }
  }

  /**
   * The AtomicReference lets the success and termination closures be built before the connection
   * exists; the reference is filled in once createConnection returns.
   */
  private suspend fun connectClient(
    lt: LifetimeSource,
    devEnv: PolledStateFlow<RdWorkspace>,
    api: SpaceGatewayApi,
    connectionInfo: PolledStateFlow<RdGatewayConnectionInfo>,
    clientLaunchProgress: StructuredIdeActivity
  ) {
    LOG.info("Thin Client: start connection")
    val connectionLifetime = lt

    try {
      val connection = AtomicReference<RelayStableConnection?>()
      connection.set(
        RelayStableConnection.createConnection(
          connectionLifetime,
          devEnv,
          connectionInfo,
          SpaceConnectionFlowConnectClientClosure2(clientLaunchProgress, this, api, connection),
          SpaceConnectionFlowConnectClientClosure3(connectionLifetime, this),
          { e ->
            if (e is RelayStableConnection.ThinClientConnectionException) {
              _connectionState.update { SpaceConnectionState.Failed(SpaceportGatewayBundle.message("rd.list.label.jetbrains.client.error.connection"), devEnvLink) }
            }
            else if (connectionLifetime.isAlive) {
              _connectionState.update { SpaceConnectionState.Failed(SpaceportGatewayBundle.message("rd.list.label.jetbrains.client.error"), devEnvLink) }
            }
            connectionLifetime.terminate()
          }
        )
      )
      // Registered after the connection is stored, so the termination closure can reach the
      // created connection.
      connectionLifetime.onTermination(SpaceConnectionFlowConnectClientClosure5(connection))
    }
    catch (e: Throwable) {
      LOG.info("Thin Client: failed to connect", e)
      _connectionState.update { SpaceConnectionState.ActivationFailed(humanDescription(e), devEnvLink) }
      // Rethrown as a cancellation so connectToClient keeps the ActivationFailed state set just
      // above.
      throw CancellationException("ThinClient: failed to connect", e)
    }
  }

  private suspend fun awaitForClientDownloadToBeFinished(
    clientDownloadJob: Deferred<Result<Unit>>,
    activationState: SpaceConnectionState.Activation
  ) {
    LOG.info("Awaiting for client to be downloaded (if wasn't)")
    // Suspends only if the download is still running; the closure reports failure through the
    // Result instead of throwing.
    val clientDownloadResult = clientDownloadJob.await()
    LOG.info("Client is downloaded")
    val downloadError = clientDownloadResult.exceptionOrNull()
    if (downloadError != null) {
      // The error text goes into the download flow so the activation view shows why the client is
      // missing.
      activationState.clientDownload.postProgressUpdate(error = downloadError.message)
      throw CancellationException("Client wasn't downloaded", downloadError)
    }
    else if (!clientDownloadResult.isSuccess) {
      error("Client should have been downloaded")
    }
  }

  /**
   * Carries the workspace so its state can be shown in the message.
   */
  private class UnexpectedDevEnvStateException(val devEnv: RdWorkspace) : Exception(
    "Dev env is in state which can't be automatically activated (${devEnv.state})"
  )

  private suspend fun ensureDevEnvActivated(
    api: SpaceGatewayApi,
    devEnv: StateFlow<RdWorkspace>,
    activationState: SpaceConnectionState.Activation
  ) {
    try {
      // Each status reported during activation is published as a copy of the same Activation
      // state, so the download flow and estimate are kept.
      SpaceGatewayRdConnectionUtils.ensureDevEnvActivated(api, devEnv) { newStatus ->
        _connectionState.update { activationState.copy(newStatus) }
      }
    }
    catch (e: SpaceGatewayRdConnectionUtils.UnexpectedDevEnvStateException) {
      _connectionState.update {
        SpaceConnectionState.ActivationFailed(
          SpaceportGatewayBundle.message("dev.env.open.in.ide.status.activation.error", e.devEnv.state),
          devEnvLink
        )
      }
      throw CancellationException(e.message)
    }
    catch (e: Throwable) {
      _connectionState.update { SpaceConnectionState.ActivationFailed(humanDescription(e), devEnvLink) }
      throw CancellationException("Unexpected error while awaiting for activation", e)
    }
  }

  /**
   * Turns the workspace from the space lambda into an HTTP API client; any failure becomes
   * AuthorisationFailed.
   */
  private suspend fun ensureAuthorized(space: suspend () -> Workspace): SpaceGatewayApi {
    try {
      LOG.info("Authorizing")
      val api = space().toHttpApi()
      LOG.info("Authorized")
      return api
    }
    catch (e: Throwable) {
      LOG.info("Failed to authorise", e)
      LOG.info("Visual delay for 1s")
      // The one-second delay comes before the failure state is set, so the Authorising view stays
      // visible briefly before the failure appears.
      delay(1000L)
      _connectionState.update { SpaceConnectionState.AuthorisationFailed(humanDescription(e), devEnvLink) }
      throw CancellationException("Failed to authorise: ${humanDescription(e)}", e)
    }
  }

  private fun checkDevEnvStatus(
    lt: LifetimeSource,
    devEnv: StateFlow<RdWorkspace>
  ) {
    // Active and Unhealthy count as running; the four hibernate and delete states count as
    // disconnected, and both lists go to the monitoring closure.
    val expectedStatus = listOf(RdWorkspaceState.Active, RdWorkspaceState.Unhealthy)
    val disconnectedStatuses = listOf(
      RdWorkspaceState.Hibernating,
      RdWorkspaceState.Hibernated,
      RdWorkspaceState.Deleting,
      RdWorkspaceState.Deleted,
    )
    lt.launchOnUi {
      SpaceConnectionFlowCheckDevEnvStatusClosure(devEnv, this@SpaceConnectionFlow, lt, disconnectedStatuses, expectedStatus)(this)
    }
  }

  private fun ensureClientDownloaded(
    lt: Lifetime,
    clientDownload: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>
  ): Deferred<Result<Unit>> {
    val activity = "Ensure Thin Client downloaded"
    LOG.info(activity)
    // The download runs on the IO dispatcher under the attempt's lifetime, so it is cancelled
    // together with the attempt.
    return lt.async(Dispatchers.IO) {
      SpaceConnectionFlowEnsureClientDownloadedClosure(activity, this@SpaceConnectionFlow, clientDownload, lt)(this)
    }.also { it.start() }
  }

  /**
   * Runs the listener from a UI coroutine tied to lt, so updates stop when the caller's lifetime
   * ends.
   */
  fun stageUpdates(lt: Lifetime, listener: (ConnectionStage) -> Unit) {
    lt.launchOnUi {
      SpaceConnectionFlowStageUpdatesClosure(listener, this@SpaceConnectionFlow)(this)
    }
  }

  internal fun clientDownloadProgress(
    lt: Lifetime,
    clientDownloadFlow: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>
  ): ProgressIndicator {
    // Returns a ProgressIndicator that writes into clientDownloadFlow; the hook on lt ends it
    // together with that lifetime.
    return SpaceConnectionFlowClientDownloadProgressClosure(this, clientDownloadFlow).also {
      lt.onTermination(SpaceConnectionFlowClientDownloadProgressClosure2x1(it))
    }
  }

  /**
   * Merges a partial update: each null argument keeps the old field, and a call with all four null
   * does nothing. For example, postProgressUpdate(fraction = 0.5) changes only the fraction.
   */
  internal fun MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>.postProgressUpdate(
    text: String? = null,
    text2: String? = null,
    fraction: Double? = null,
    error: String? = null
  ) {
    if (text == null && text2 == null && fraction == null && error == null) return

    // The copy starts from the value read here, not from the value passed into the update lambda.
    val old = value
    update {
      old.copy(
        aboveProgress = text ?: old.aboveProgress,
        belowProgress = text2 ?: old.belowProgress,
        fraction = fraction ?: old.fraction,
        error = error ?: old.error
      )
    }
  }

  /**
   * Pulls a readable message out of an API error whose text ends in JSON. For example, "400:
   * {\"error_description\":\"Token expired\"}" gives "Token expired".
   */
  @Nls
  private fun humanDescription(throwable: Throwable): String {
    val unexpectedErrorDescription = SpaceportGatewayBundle.message("dev.env.open.in.ide.status.unexpected.error")
    val message = throwable.message ?: return unexpectedErrorDescription

    // Everything from the first "{" onward is parsed as JSON.
    val jsonStarts = message.indexOf("{")
    // A missing message, no "{", a parse failure or a missing or non-text error_description all
    // give the generic unexpected-error text.
    if (jsonStarts < 0) return unexpectedErrorDescription

    val apiJson = message.substring(jsonStarts)
    return try {
      val element = Json.parseToJsonElement(apiJson)
      element.jsonObject["error_description"]?.jsonPrimitive?.contentOrNull ?: unexpectedErrorDescription
    }
    catch (e: Exception) {
      unexpectedErrorDescription
    }
  }
}
