package com.intellij.station.core.services

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.station.comms.common.api.TypedWebsocketClient
import com.intellij.station.comms.common.recents.RecentProjectsRequest
import com.intellij.station.comms.common.recents.RecentProjectsResponse
import com.intellij.util.ui.EmptyIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.io.IOException
import java.net.URI

/**
 * The recent projects of the IDEs on this machine, as the station daemon (at the `idea.station.daemon.url`
 * setting) lists them over its websocket; opens them and runs their actions through the daemon. Reconnects while
 * the daemon is away; with no daemon set it lists nothing.
 */
@Service(Service.Level.APP)
class IdeRecentProjectsService(private val coroutineScope: CoroutineScope) {
  /**
   * Replays the last list to new subscribers; removeProject reads it from the replay cache.
   */
  internal val _recentProjects = MutableSharedFlow<List<IdeRecentProject>>(replay = 1)
  /**
   * Emitters can queue up to 64 statuses for slow subscribers.
   */
  internal val _openProjectStatuses = MutableSharedFlow<OpenProjectResponse>(extraBufferCapacity = 64)
  internal val assumeRemovedProjectIds = MutableStateFlow<Set<String>>(emptySet())
  internal val currentConnection = MutableStateFlow<Connection?>(null)

  val recentProjects: SharedFlow<List<IdeRecentProject>> get() = _recentProjects
  val openProjectStatuses: SharedFlow<OpenProjectResponse> get() = _openProjectStatuses

  /** One websocket session with the daemon: what is to be sent on it. */
  class Connection {
    /**
     * Unbounded, so sending a command never suspends; commands wait here until the session sends
     * them.
     */
    val invokeActionChannel = Channel<InvokeActionCommand>(Channel.UNLIMITED)
    val openProjectChannel = Channel<String>(Channel.UNLIMITED)
    val removeProjectChannel = Channel<String>(Channel.UNLIMITED)
  }

  init {
    // Read once when the service is created; setting the property later has no effect.
    val daemonUrl = System.getProperty(DAEMON_URL_PROPERTY)
    if (daemonUrl != null) {
      coroutineScope.launch {
        // Runs until the scope is cancelled, waiting 2 seconds after each session that ends or
        // fails to connect.
        while (isActive) {
          try {
            val ws = TypedWebsocketClient.connect(URI.create(daemonUrl.trimEnd('/') + RECENT_PROJECTS_PATH),
                                                  RecentProjectsResponse.serializer(), RecentProjectsRequest.serializer())
            // Returns only when every coroutine of the session has finished. Errors other than
            // IOException are not caught and end the loop.
            coroutineScope { IdeRecentProjectsServiceClosure1x1(this@IdeRecentProjectsService).invoke(this, ws) }
          }
          catch (e: IOException) {
            LOG.debug("Station daemon is not reachable: ${e.message}")
          }
          delay(RECONNECT_DELAY_MS)
        }
      }
    }
  }

  fun openProject(id: String) {
    coroutineScope.launch {
      withConnection(IdeRecentProjectsServiceOpenProjectClosure(id), IdeRecentProjectsServiceOpenProjectClosure2(id, this@IdeRecentProjectsService))
    }
  }

  fun invokeProjectAction(projectId: String, actionId: String, actionText: String) {
    val command = InvokeActionCommand(projectId, actionId)
    coroutineScope.launch {
      withConnection(IdeRecentProjectsServiceInvokeProjectActionClosure(command), IdeRecentProjectsServiceInvokeProjectActionClosure2(actionText, command))
    }
  }

  /** Hides the project from the list now; the daemon is asked to remove it. */
  fun removeProject(id: String) {
    // Before any list has been emitted there is nothing to hide.
    _recentProjects.replayCache.lastOrNull()?.let { projects -> _recentProjects.tryEmit(projects.filter { it.record.id != id }) }
    coroutineScope.launch {
      withConnection({ it.removeProjectChannel.send(id) }, { LOG.warn("Failed to remove project $id: no station daemon") })
    }
  }

  /** Runs [block] on the current connection (waiting a little for one), else [fallback]. */
  private suspend fun withConnection(block: suspend (Connection) -> Unit, fallback: suspend () -> Unit) {
    // Waits up to 5 seconds for a connection; null when none appears.
    val connection = withTimeoutOrNull(CONNECTION_WAIT_MS) { currentConnection.first { it != null } }
    if (connection != null) block(connection) else fallback()
  }

  /**
   * Icons are empty 16-pixel ones made on first use; there is a provider icon only when providerId
   * is set.
   */
  internal fun convertProject(project: RecentProjectsResponse.RecentProject): IdeRecentProject =
    IdeRecentProject(project, lazy { EmptyIcon.create(16) }, project.providerId?.let { lazy { EmptyIcon.create(16) } },
                     convertActions(project.id, project.actions, false))

  /** The daemon's actions of a project as actions that run them through the daemon (those offered with an open error, [afterError], run alike). */
  internal fun convertActions(projectId: String, actions: List<RecentProjectsResponse.Action>, afterError: Boolean): List<AnAction> =
    actions.map { action ->
      object : AnAction(action.text) {
        override fun actionPerformed(e: AnActionEvent) {
          // Sent through the service, so each run waits for a connection as any command does.
          invokeProjectAction(projectId, action.id, action.text)
        }
      }
    }

  companion object {
    const val DAEMON_URL_PROPERTY: String = "idea.station.daemon.url"
    private const val RECENT_PROJECTS_PATH = "/recent-projects"
    /**
     * Pause between reconnect attempts, in milliseconds.
     */
    private const val RECONNECT_DELAY_MS = 2_000L
    /**
     * How long a command waits for a connection before its fallback runs, in milliseconds.
     */
    private const val CONNECTION_WAIT_MS = 5_000L
    private val LOG = Logger.getInstance(IdeRecentProjectsService::class.java)

    fun getInstance(): IdeRecentProjectsService = service()
  }
}
