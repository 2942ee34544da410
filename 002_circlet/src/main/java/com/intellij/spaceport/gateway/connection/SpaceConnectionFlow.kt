/*
 * Drives opening a remote dev environment, either in a thin client or in an external IDE, and
 * publishes each step through `connectionState`. A connect call opens a nested lifetime,
 * authorises through `space`, activates the dev env and, for the thin client, waits for a client
 * download started in parallel before fetching connection info and connecting. Every failure path
 * first writes a failure state and then throws `CancellationException`, so the outer catch in the
 * launch block keeps that state instead of overwriting it with the generic error. All background
 * work is bound to the connection lifetime, and terminating it cancels the download progress and
 * closes the client.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.impl.rdWorkspaceService
import circlet.workspaces.Workspace
import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.spaceport.gateway.SpaceGatewayRdConnectionUtils
import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import com.intellij.spaceport.gateway.client.connectionInfo
import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.client.devEnv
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
import java.awt.Desktop
import java.net.URI
import java.util.concurrent.atomic.AtomicInteger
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
import kotlin.time.Duration.Companion.seconds
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.async
import libraries.coroutines.extra.nested
import org.jetbrains.annotations.Nls
import runtime.reactive.SequentialLifetimes

class SpaceConnectionFlow(parentLifetime: LifetimeSource,
                          val connectionData: SpaceConnectionData,
                          val space: suspend () -> Workspace) {
  /**
   * Source of per-attempt lifetimes: `connect` and `connectExternal` each take the next one, and
   * `terminate` clears it.
   */
  private val connectLifetime = SequentialLifetimes(parentLifetime)

  /**
   * Written by every step of the flow and read by the activation ticker, which runs only while the
   * stage is Connecting.
   */
  internal val _connectionState = MutableStateFlow<SpaceConnectionState>(SpaceConnectionState.Authorising)

  val connectionState: StateFlow<SpaceConnectionState> = _connectionState.asStateFlow()
  internal val devEnvLink = connectionData.workspaceLink

  /**
   * Each instance advances the shared counter by 100 and each connect adds one, so the second
   * instance's first attempt is numbered 201.
   */
  private var connectionFlowId: Int = idCounter.addAndGet(100)

  val devEnvId: String = connectionData.workspaceId

  /**
   * Tag for log lines and background jobs, for example "abc-201", that tells apart attempts on the
   * same dev env.
   */
  private val debugId get() = "$devEnvId-$connectionFlowId"

  init {
    // Logs at warn level with the last state, so an unexpected teardown of the parent can be
    // traced.
    parentLifetime.onTermination {
      LOG.warn("CodeCanvas connection flow terminated $debugId, state=${_connectionState.value}")
    }
  }

  /**
   * Starts a thin-client attempt and returns its lifetime, so the caller can cancel just this
   * attempt by terminating it.
   */
  fun connect(): LifetimeSource {
    val connectionLifetime = connectLifetime.next().nested()

    // Incremented before logging so the start and termination messages carry this attempt's
    // number.
    connectionFlowId++

    LOG.info("Starting connection flow $debugId")

    connectionLifetime.onTermination { LOG.info("Connection lifetime terminated $debugId") }

    connectToClient(connectionLifetime)
    return connectionLifetime
  }

  /**
   * Same setup as `connect`, but the dev env is opened in an IDE through a browser link instead of
   * the thin client.
   */
  fun connectExternal(): LifetimeSource {
    val connectionLifetime = connectLifetime.next().nested()

    connectionFlowId++

    LOG.info("Starting connection flow $debugId")

    connectionLifetime.onTermination { LOG.info("Connection lifetime terminated $debugId") }

    connectExternalClient(connectionLifetime)
    return connectionLifetime
  }

  fun terminate() {
    connectLifetime.clear()
  }

  /**
   * Runs the stage closure on the UI thread for as long as `lt` lives, so `listener` is called
   * from there.
   */
  fun stageUpdates(lt: Lifetime, listener: (ConnectionStage) -> Unit) {
    lt.launchOnUi(block = SpaceConnectionFlowStageUpdatesClosure(listener, this))
  }

  /**
   * No client is downloaded on this path, so the download state is fixed at fraction 1.0 with
   * empty texts.
   */
  private fun connectExternalClient(connectionLifetime: LifetimeSource) {
    LOG.info("Connect to external ide")
    _connectionState.update { SpaceConnectionState.Authorising }
    val devEnvId = connectionData.workspaceId
    connectionLifetime.launchBackground(debugId) {
      try {
        val api = ensureAuthorized(space)
        val activationState = SpaceConnectionState.Activation(
          clientDownload = MutableStateFlow(SpaceConnectionState.Activation.ClientDownload(
            aboveProgress = "", belowProgress = "", fraction = 1.0, error = null)),
          activationProgress = MutableStateFlow(SpaceConnectionState.Activation.ActivationProgress(
            connectingToSpace()))
        )

        activationState.activationProgress.update {
          it.copy(SpaceportGatewayBundle.message("dev.env.open.in.ide.status.activating.dev.env"))
        }

        _connectionState.update { activationState }

        val devEnv = devEnv(api, connectionLifetime, devEnvId)
        ensureDevEnvActivated(api, devEnv, activationState)
        val workspace = space()
        val service = workspace.client.api.rdWorkspaceService()
        val links = service.openInIdeLinks(connectionData.workspaceId)
        // The link is handed to the desktop browser; if the service returns no redirect URL,
        // nothing is opened and the flow still goes on to status checks.
        links.redirectUrl?.let { Desktop.getDesktop().browse(URI.create(it)) }
        connectionLifetime.checkDevEnvStatus(devEnv)
      }
      catch (e: Throwable) {
        // Cancellations come from steps that already published their own failure state, or from
        // the lifetime ending, so only other errors are reported as unexpected.
        if (e !is CancellationException) {
          _connectionState.update {
            SpaceConnectionState.ActivationFailed(humanDescription = SpaceportGatewayBundle.message("dev.env.open.in.ide.status.unexpected.error"),
                                                  devenvLink = devEnvLink)
          }
        }
        LOG.info("Connection to external ide failed")
        // Ends this attempt's lifetime, which also stops the status checks and any other jobs
        // started on it.
        connectionLifetime.terminate()
      }
    }
  }

  private fun connectToClient(connectionLifetime: LifetimeSource) {
    LOG.info("Connect")
    // Created before authorisation so the download can report progress while the other steps run.
    val clientDownload = MutableStateFlow(SpaceConnectionState.Activation.ClientDownload(
      aboveProgress = "",
      belowProgress = SpaceportGatewayBundle.message("rd.list.label.jetbrains.client.downloading",
                                                     "0,0%"
      ), fraction = 0.0, error = null))

    // Started first so the download overlaps with authorisation and activation, and is awaited
    // only just before connecting.
    val clientDownloadJob = ensureClientDownloaded(connectionLifetime, clientDownload)
    // This activity is finished in the `connected` callback of `connectClient`.
    val clientLaunchProgress = SpaceGatewayCounterCollector.CLIENT_LAUNCH_ACTIVITY.started(null)

    _connectionState.update { SpaceConnectionState.Authorising }

    val devEnvId = connectionData.workspaceId
    connectionLifetime.launchBackground(debugId) {
      try {
        val api = ensureAuthorized(space)
        val activationState = createActivationState(connectionLifetime, clientDownload)

        _connectionState.update { activationState }

        val devEnv = devEnv(api, connectionLifetime, devEnvId)

        ensureDevEnvActivated(api, devEnv, activationState)

        // Fetched after activation and before waiting for the download, so the download is the
        // last thing awaited.
        val connectionInfo = connectionInfo(api, connectionLifetime, devEnvId)

        awaitForClientDownloadToBeFinished(clientDownloadJob, activationState)

        // Moving to Connected stage would stop the activation ticker, whose loop checks the stage
        // once per second.
        _connectionState.update { SpaceConnectionState.Connecting }

        connectionLifetime.connectClient(devEnv, api, connectionInfo, clientLaunchProgress)

        connectionLifetime.checkDevEnvStatus(devEnv)
      }
      catch (e: Throwable) {
        if (e !is CancellationException) {
          _connectionState.update {
            SpaceConnectionState.ActivationFailed(SpaceportGatewayBundle.message(
              "dev.env.open.in.ide.status.unexpected.error"), devEnvLink)
          }
        }

        LOG.info("Connection failed")
        connectionLifetime.terminate()
      }
    }
  }

  /**
   * Builds the Activation state that shares the download flow passed in and carries the dev env's
   * time estimate. It then starts the elapsed-time ticker on `lt`.
   */
  private fun createActivationState(lt: LifetimeSource,
                                    clientDownload: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>): SpaceConnectionState.Activation {
    val activationState = SpaceConnectionState.Activation(
      clientDownload = clientDownload,
      activationProgress = MutableStateFlow(SpaceConnectionState.Activation.ActivationProgress(connectingToSpace(),
                                                                                             connectionData.estimateTimeToOpen))
    )

    activationState.activationProgress.update {
      it.copy(SpaceportGatewayBundle.message("dev.env.open.in.ide.status.activating.dev.env"))
    }

    lt.launchActivationEstimationUpdates(activationState)

    return activationState
  }

  /**
   * Refreshes the activation text once a second while the published stage is Connecting. If the
   * stage is already different on the first check, the loop never runs.
   */
  private fun Lifetime.launchActivationEstimationUpdates(state: SpaceConnectionState.Activation) {
    launchBackground {
      while (connectionState.value.stage == ConnectionStage.Connecting) {
        state.activationProgress.update {
          textProgressSecondsPassed(state)
        }

        delay(1.seconds)
      }
    }
  }

  /**
   * Connects the thin client and maps its callbacks onto states. On the first error the lifetime
   * is terminated; if creation itself throws, ActivationFailed is written and a
   * `CancellationException` is thrown so the caller's catch keeps it.
   */
  private suspend fun LifetimeSource.connectClient(devEnv: PolledStateFlow<RdWorkspace>,
                                                   api: SpaceGatewayApi,
                                                   connectionInfo: PolledStateFlow<RdGatewayConnectionInfo>,
                                                   clientLaunchProgress: StructuredIdeActivity) {
    LOG.info("Thin Client: start connection")
    // `lateinit` because the `connected` callback reads `connection.connectionState`, so it must
    // not run before `createConnection` returns.
    lateinit var connection: RelayStableConnection
    try {
      connection = RelayStableConnection.createConnection(
        lt = this,
        devEnv = devEnv,
        connectionInfo = connectionInfo,
        connected = {
          LOG.info("Thin Client: client started")
          clientLaunchProgress.finished()
          _connectionState.update {
            SpaceConnectionState.Connected(api, connection.connectionState)
          }
        }, disconnected = {
          terminate()
          _connectionState.update {
            // Only a live Connected state becomes Disconnected; a failure state written by the
            // error callback is left as it is.
            if (it is SpaceConnectionState.Connected) SpaceConnectionState.Disconnected else it
          }
        },
        error = { e ->
          if (e is RelayStableConnection.ThinClientConnectionException) {
            // A client connection error gets its own message whether or not the lifetime is still
            // alive.
            _connectionState.update {
              SpaceConnectionState.Failed(
                SpaceportGatewayBundle.message("rd.list.label.jetbrains.client.error.connection"), devEnvLink)
            }
          }
          else if (isAlive) {
            _connectionState.update {
              SpaceConnectionState.Failed(
                SpaceportGatewayBundle.message("rd.list.label.jetbrains.client.error"), devEnvLink)
            }
          }
          terminate()
        })
      // Registered only after creation succeeds, so a client that was never created is never
      // closed.
      onTermination {
        connection.closeClient()
        LOG.info("Thin Client: closed")
      }
    }
    catch (e: Throwable) {
      LOG.info("Thin Client: failed to connect", e)
      _connectionState.update {
        SpaceConnectionState.ActivationFailed(humanDescription(e), devEnvLink)
      }
      throw CancellationException("ThinClient: failed to connect", e)
    }
  }

  /**
   * Waits for the download job. A failed result puts its message into the download state's error
   * field and cancels the flow with the cause attached.
   */
  private suspend fun awaitForClientDownloadToBeFinished(clientDownloadJob: Deferred<Result<Unit>>,
                                                         activationState: SpaceConnectionState.Activation) {
    LOG.info("Awaiting for client to be downloaded (if wasn't)")
    val clientDownloadResult = clientDownloadJob.await()
    LOG.info("Client is downloaded")

    clientDownloadResult.exceptionOrNull()?.let {
      activationState.clientDownload.postProgressUpdate(null, null, null, it.message)
      throw CancellationException("Client wasn't downloaded", it)
    }

    if (clientDownloadResult.isSuccess) return

    throw IllegalStateException("Client should have been downloaded")
  }

  /**
   * Each status reported by the activation helper replaces the published state with a copy of
   * `activationState` that holds the new status. Any failure is turned into ActivationFailed plus
   * a `CancellationException`.
   */
  private suspend fun ensureDevEnvActivated(api: SpaceGatewayApi,
                                            devEnv: StateFlow<RdWorkspace>,
                                            activationState: SpaceConnectionState.Activation) {
    try {
      SpaceGatewayRdConnectionUtils.ensureDevEnvActivated(api, devEnv) { newStatus ->
        _connectionState.update {
          activationState.copy(activationState = newStatus)
        }
      }
    }
    catch (e: UnexpectedDevEnvStateException) {
      _connectionState.update {
        // The message names the dev env's state taken from the exception.
        SpaceConnectionState.ActivationFailed(
          SpaceportGatewayBundle.message("dev.env.open.in.ide.status.activation.error", e.devEnv.state), devEnvLink)
      }
      throw CancellationException(e.message)
    }
    catch (e: Throwable) {
      _connectionState.update {
        SpaceConnectionState.ActivationFailed(humanDescription(e), devEnvLink)
      }
      throw CancellationException("Unexpected error while awaiting for activation", e)
    }
  }

  /**
   * Any failure in `space()` or `toHttpApi()` becomes AuthorisationFailed. It is written only
   * after a one-second pause, and then a `CancellationException` is thrown.
   */
  private suspend fun ensureAuthorized(space: suspend () -> Workspace): SpaceGatewayApi {
    return try {
      LOG.info("Authorizing")
      val api = space().toHttpApi()
      LOG.info("Authorized")
      api
    }
    catch (e: Throwable) {
      LOG.info("Failed to authorise", e)
      LOG.info("Visual delay for 1s")
      delay(1000)
      _connectionState.update {
        SpaceConnectionState.AuthorisationFailed(
          humanDescription(e), devEnvLink)
      }
      throw CancellationException("Failed to authorise: ${humanDescription(e)}", e)
    }
  }

  /**
   * Gives the UI-thread status closure the states counted as healthy (Active, Unhealthy) and those
   * counted as gone (hibernating or deleting ones), bound to this lifetime.
   */
  private fun LifetimeSource.checkDevEnvStatus(devEnv: StateFlow<RdWorkspace>) {
    val expectedStatus = listOf(RdWorkspaceState.Active, RdWorkspaceState.Unhealthy)

    val disconnectedStatuses = listOf(RdWorkspaceState.Hibernating, RdWorkspaceState.Hibernated,
                                      RdWorkspaceState.Deleting, RdWorkspaceState.Deleted)

    launchOnUi(block = SpaceConnectionFlowCheckDevEnvStatusClosure(devEnv, this@SpaceConnectionFlow, this,
                                                                  disconnectedStatuses, expectedStatus))
  }

  /**
   * Starts the download on the IO dispatcher within `lt` and returns the job. Errors come back
   * inside the `Result` instead of being thrown at `await`.
   */
  private fun ensureClientDownloaded(
    lt: Lifetime,
    clientDownload: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>
  ): Deferred<Result<Unit>> {
    val activity = "Ensure Thin Client downloaded"
    LOG.info(activity)
    val deferred = lt.async(Dispatchers.IO,
                            block = SpaceConnectionFlowEnsureClientDownloadedClosure(activity, this, clientDownload, lt))

    // Makes sure the job is already running when this returns, not only when `await` is called.
    deferred.start()

    return deferred
  }

  /**
   * Adapts the download's progress reporting to the state flow: `setText` fills `aboveProgress`,
   * `setText2` fills `belowProgress`, and `setFraction` fills `fraction`.
   */
  internal fun clientDownloadProgress(
    lt: Lifetime,
    clientDownloadFlow: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>
  ): ProgressIndicator {
    val progress = object : EmptyProgressIndicator() {
      // Kept locally because the base indicator does not store it, and `getFraction` must return
      // what was last set.
      private var fraction = 0.0

      override fun getFraction(): Double = fraction

      override fun setText(text: String?) {
        clientDownloadFlow.postProgressUpdate(text = text)
      }

      override fun setText2(text: String?) {
        clientDownloadFlow.postProgressUpdate(text2 = text)
      }

      override fun setFraction(fraction: Double) {
        this.fraction = fraction
        clientDownloadFlow.postProgressUpdate(fraction = this.fraction)
      }
    }

    // Cancels the indicator when the lifetime ends, so the download can see the cancellation.
    lt.onTermination {
      progress.cancel()
    }

    return progress
  }

  companion object {
    private val idCounter = AtomicInteger(0)
    val LOG = Logger.getInstance(SpaceConnectionFlow::class.java)
  }

  /**
   * Carries the workspace so the failure message can name its state.
   */
  private class UnexpectedDevEnvStateException(val devEnv: RdWorkspace) : Exception(
    "Dev env is in state which can't be automatically activated (${devEnv.state})")

  /**
   * Finds the first "{" in the message and reads `error_description` from the JSON that follows
   * it. For "400 {\"error_description\":\"Token expired\"}" it returns "Token expired". A missing
   * message, no brace, invalid JSON, a non-object or a null description all yield the generic
   * unexpected-error text.
   */
  @Nls
  private fun humanDescription(throwable: Throwable): String {
    val unexpected = SpaceportGatewayBundle.message("dev.env.open.in.ide.status.unexpected.error")
    return throwable.message?.let { message ->
      val apiJsonStartsAt = message.indexOf("{")
      if (apiJsonStartsAt >= 0) {
        val apiJson = message.substring(apiJsonStartsAt)
        try {
          val jsonElement = Json.parseToJsonElement(apiJson)
          val errorDescription = jsonElement.jsonObject["error_description"]
          errorDescription?.jsonPrimitive?.contentOrNull ?: unexpected
        }
        catch (_: Exception) {
          // A parse failure gives null here, which the outer elvis turns into the generic text.
          null
        }
      }
      else null
    } ?: unexpected
  }

  /**
   * Merges a partial update into the download state: null arguments keep the current values, so a
   * field can be changed but never cleared back to null this way.
   */
  internal fun MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>.postProgressUpdate(
    text: String? = null,
    text2: String? = null,
    fraction: Double? = null,
    error: String? = null
  ) {
    // A call with nothing to change returns without emitting.
    if (text == null
        && text2 == null
        && fraction == null
        && error == null) return

    val state = value
    update {
      state.copy(aboveProgress = text ?: state.aboveProgress,
                 belowProgress = text2 ?: state.belowProgress,
                 fraction = fraction ?: state.fraction,
                 error = error ?: state.error)
    }
  }
}
