/*
 * Polls one remote host in a background loop while hostLifetime is alive, keeping the shared
 * HostState in step with what each attempt finds. Each round suspends on the state through a
 * closure, checks the connection unless the host is already Reachable, and fetches recent project
 * data through a host accessor that is created once and cached. It then runs a closure on the UI
 * context with that data and sleeps before the next round. Every remote call goes through
 * safeExecOnHost, which sets the state to Reachable, AuthRequired or Unreachable depending on how
 * the call ended.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.rd.util.launchBackground
import com.intellij.openapi.rd.util.withUiAnyModalityContext
import com.intellij.ssh.AuthFailSshTransportException
import com.intellij.ssh.SshException
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.deploy.DeployException
import com.jetbrains.gateway.ssh.util.RecentProjectsData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.delay

class HostBackgroundChecks<TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>(
  private val hostLifetime: Lifetime,
  private val adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
  private val config: TConfig,
  private val state: RecentUIState<HostState>,
  internal val onNewData: (RecentProjectsData) -> Unit
) {

  private val statusUpdateDelayMs: Long = 10_000
  private val unreachableStatusUpdateDelayMs: Long = 30_000

  /**
   * The lifetime is checked at the top of every iteration, so the loop ends at the first check
   * after termination. runAndLogException logs a round that throws instead of letting it end the
   * loop.
   */
  fun start() {
    hostLifetime.launchBackground {
      while (true) {
        if (!hostLifetime.isAlive) {
          logger.info("Stop host check for ${adapter.getHostName(config)} due to lifetime termination")
          return@launchBackground
        }

        logger.runAndLogException {
          waitForAuthentication()
          handleHostProjects()
          sleepUntilNextRun()
        }
      }
    }
  }

  private suspend fun waitForAuthentication() {
    state.nextValue(hostLifetime, HostBackgroundChecksWaitForAuthenticationClosure2)
  }

  /**
   * The state is read after the round, so its result picks the pause: Unreachable waits 30000 ms
   * (logged as 30s), and every other state waits 10000 ms.
   */
  private suspend fun sleepUntilNextRun() {
    val hostState = state.get()
    val sleepForMs = when (hostState) {
      HostState.Unreachable -> unreachableStatusUpdateDelayMs
      else -> statusUpdateDelayMs
    }
    logger.debug("${adapter.getHostName(config)} state is $hostState, sleep for ${sleepForMs / 1000}s")
    delay(sleepForMs)
  }

  private suspend fun handleHostProjects() {
    // Check if we can connect to a host
    checkConnection()
    // checkConnection or an earlier round may have left the state as AuthRequired or Unreachable;
    // fetching projects then would only fail again.
    if (state.get() != HostState.Reachable) {
      logger.debug("Host state for ${adapter.getHostName(config)} is ${state.get()}. Can't continue.")
      return
    }

    // Retrieve info about projects from the host
    val accessor = getHostAccessor() ?: return
    // A null result means safeExecOnHost has already set a failure state, so the round ends
    // without touching the UI.
    val projects = safeExecOnHost(HostBackgroundChecksHandleHostProjectsRecentProjectsDataClosure(accessor)) ?: return

    logger.debug("Host ${adapter.getHostName(config)} has ${projects.statuses.size} recent projects")
    logger.debug("Host ${adapter.getHostName(config)} has ${projects.alivePids.size} running projects")
    logger.debug("Host ${adapter.getHostName(config)} has ${projects.installedIdes.size} installed IDEs")

    withUiAnyModalityContext(action = HostBackgroundChecksHandleHostProjectsClosure2(this, projects))
  }

  /**
   * Only a successful creation is stored, so a failed attempt returns null and is tried again on
   * the next call.
   */
  private var cachedHostAccessor: HighLevelHostAccessor? = null
  suspend fun getHostAccessor(): HighLevelHostAccessor? {
    val hostAccessor = cachedHostAccessor
    if (hostAccessor != null) return hostAccessor

    logger.info("Creating host accessor for ${adapter.getHostName(config)}")
    val tmpAccessor = safeExecOnHost { adapter.createHostAccessor(config) }
    if (tmpAccessor == null) {
      logger.warn("Failed to create host accessor for ${adapter.getHostName(config)}")
      return null
    }
    cachedHostAccessor = tmpAccessor
    return tmpAccessor
  }

  /**
   * A DeployException is judged by its cause and any other Exception by itself. Auth problems
   * become AuthRequired and are logged as warnings. Other DeployException failures are also
   * warnings, while any other failure is logged as an error. A success always resets the state to
   * Reachable.
   */
  private suspend fun <T> safeExecOnHost(cmd: suspend () -> T): T? {
    try {
      val result = cmd()
      state.set(HostState.Reachable)
      return result
    }
    catch (e: DeployException) {
      if (isAuthProblem(e.cause)) {
        state.set(HostState.AuthRequired)
        logger.warn("An error occurred while executing command on remote", e)
      }
      else {
        state.set(HostState.Unreachable)
        logger.warn("An error occurred while executing command on remote", e)
      }
      return null
    }
    catch (e: Exception) {
      return if (isAuthProblem(e)) {
        state.set(HostState.AuthRequired)
        logger.warn("An error occurred while executing command on remote", e)
        null
      }
      else {
        state.set(HostState.Unreachable)
        logger.error(e)
        null
      }
    }
  }

  /**
   * A null throwable, or one with a null message, counts as not an auth problem.
   */
  private fun isAuthProblem(t: Throwable?) = when (t) {
    is AuthFailSshTransportException -> true
    is SshException -> t.message?.contains("Could not verify") ?: false
    else -> t?.message?.contains("[HOST_KEY_NOT_VERIFIABLE] Could not verify") ?: false
  }

  private suspend fun checkConnection() {
    // A Reachable host skips the adapter check; only a failed safeExecOnHost call moves it out of
    // that state.
    if (state.get() == HostState.Reachable) return

    val connectionsState = adapter.checkConnectionBackground(config)
    state.set(HostState.from(connectionsState))
    logger.debug("${adapter.getHostName(config)} state: ${state.get()}")
  }

  companion object {
    val logger = Logger.getInstance(HostBackgroundChecks::class.java)
  }
}
