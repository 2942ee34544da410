package com.intellij.spaceport.gateway.web.flow.v2

import circlet.rd.api.RdWorkspaceState
import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import com.intellij.spaceport.gateway.connection.RelayStableConnection
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.jetbrains.annotations.Nls

/**
 * Where a connection to a dev environment stands, as the connection flow publishes it.
 */
sealed class SpaceConnectionState {
  abstract val stage: ConnectionStage

  /**
   * Every state maps to one of four stages; the screens show the stage, while the state keeps the
   * detail.
   */
  object Authorising : SpaceConnectionState() {
    override val stage: ConnectionStage get() = ConnectionStage.Connecting
  }

  data class AuthorisationFailed(@Nls val humanDescription: String, val link: String) : SpaceConnectionState() {
    /**
     * The stage carries only the description; the link stays in this state.
     */
    override val stage: ConnectionStage get() = ConnectionStage.Failed(humanDescription)
  }

  /**
   * The environment is being activated while the thin client downloads; [activationState] is the
   * environment's last seen state.
   */
  data class Activation(
    val activationState: RdWorkspaceState? = null,
    val clientDownload: MutableStateFlow<ClientDownload>,
    val activationProgress: MutableStateFlow<ActivationProgress>
  ) : SpaceConnectionState() {
    /**
     * Set when the state is constructed. It is not a constructor parameter, so copy() sets a fresh
     * time and equals ignores it.
     */
    internal val startedAt: Long = System.currentTimeMillis()

    override val stage: ConnectionStage get() = ConnectionStage.Connecting

    data class ClientDownload(val aboveProgress: String, val belowProgress: String, val fraction: Double, val error: String?)

    /**
     * [estimateTimeToOpen]: how long opening the environment usually takes, in seconds, when known.
     */
    data class ActivationProgress(val text: String, val estimateTimeToOpen: Long? = null)
  }

  data class ActivationFailed(@Nls val humanDescription: String, val devenvLink: String) : SpaceConnectionState() {
    override val stage: ConnectionStage get() = ConnectionStage.Failed(humanDescription)
  }

  object Connecting : SpaceConnectionState() {
    override val stage: ConnectionStage get() = ConnectionStage.Connecting
  }

  data class Connected(
    val api: SpaceGatewayApi,
    val connectionState: StateFlow<RelayStableConnection.RelayConnectionStatus>
  ) : SpaceConnectionState() {
    override val stage: ConnectionStage get() = ConnectionStage.Connected
  }

  object Disconnected : SpaceConnectionState() {
    override val stage: ConnectionStage get() = ConnectionStage.Disconnected
  }

  data class Failed(@Nls val errorDescription: String, val link: String) : SpaceConnectionState() {
    override val stage: ConnectionStage get() = ConnectionStage.Failed(errorDescription)
  }
}

/**
 * The stage of a connection that the screens show.
 */
sealed class ConnectionStage {
  object Connecting : ConnectionStage()
  object Connected : ConnectionStage()
  object Disconnected : ConnectionStage()
  data class Failed(@Nls val errorDescription: String) : ConnectionStage()
}

@Nls
fun connectingToSpace(): String = SpaceportGatewayBundle.message("dev.env.open.in.ide.status.connecting")

/**
 * The activation text with the seconds passed since [state] began, and the usual time when known.
 */
fun textProgressSecondsPassed(state: SpaceConnectionState.Activation): SpaceConnectionState.Activation.ActivationProgress {
  val progress = state.activationProgress.value
  // Whole seconds, rounded down: 2999 ms since the start shows 2.
  val seconds = (System.currentTimeMillis() - state.startedAt) / 1000
  // When the usual time is known, both numbers are passed (for example 12 seconds passed and 40
  // estimated); otherwise only the seconds passed.
  val text = progress.estimateTimeToOpen?.let {
    SpaceportGatewayBundle.message("dev.env.open.in.ide.status.activating.dev.env.seconds.estimate", seconds, it)
  } ?: SpaceportGatewayBundle.message("dev.env.open.in.ide.status.activating.dev.env.seconds", seconds)
  // Only the text changes; the estimate is kept.
  return progress.copy(text = text)
}
