/*
 * Declares the feature-usage event group "gateway.space.connector" at version 4 and registers its
 * events with their fields. Callers log most events directly through the public event properties.
 * Back clicks are the exception: their event is private and only reachable through
 * `logBackClicked`, which derives a login state from the connection service. Property initializers
 * run in declaration order, so `GROUP` is built before any event is registered against it.
 */
package com.intellij.spaceport.gateway.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.spaceport.gateway.AbstractSpaceGatewayConnectionService

@Suppress("UsagesCollectorConstructorNotAnnotatedInspection")
object SpaceGatewayCounterCollector : CounterUsagesCollector() {

  override fun getGroup(): EventLogGroup = GROUP

  fun logBackClicked(connectionService: AbstractSpaceGatewayConnectionService) {
    // Converts the current connection status into a `SpaceGatewayLoginState` so the event records
    // it in the "login_state" field.
    val state = SpaceGatewayLoginState.from(connectionService.connectionStatus.value)
    BACK_CLICKED.log(state)
  }

  private val GROUP = EventLogGroup("gateway.space.connector", 4)

  /**
   * Enum fields accept only constants of the given enum type.
   */
  private val SCREEN = EventFields.Enum<GatewayScreen>("screen")
  private val AUTO_LOGIN = EventFields.Boolean("auto")
  private val LOGIN_STATE = EventFields.Enum<SpaceGatewayLoginState>("login_state")

  val TAB_SELECTED = GROUP.registerEvent("tab.selected")
  val CONNECT_CLICKED = GROUP.registerEvent("connect.clicked", SCREEN)
  val EXPLORE_CLICKED = GROUP.registerEvent("explore.clicked", SCREEN)

  val WATCH_OVERVIEW_CLICKED = GROUP.registerEvent("watch.overview.clicked")

  val LOGIN_IN_BROWSER_CLICKED = GROUP.registerEvent("login.in.browser.clicked")
  /**
   * Being private forces callers through `logBackClicked`, so the login state is always attached.
   */
  private val BACK_CLICKED = GROUP.registerEvent("back.clicked", LOGIN_STATE)
  val LOGGED_IN = GROUP.registerEvent("logged.in", AUTO_LOGIN)
  val LOGOUT_CLICKED = GROUP.registerEvent("logout.clicked")

  val BROWSE_ENVIRONMENTS_CLICKED = GROUP.registerEvent("browse.environments.clicked")

  /**
   * Registered as an IDE activity, so a client launch is logged with a start and a finish rather
   * than as a single event.
   */
  val CLIENT_LAUNCH_ACTIVITY = GROUP.registerIdeActivity(
    "client.launch"
  )

  val WORKSPACE_CLICKED = GROUP.registerEvent("workspace.clicked")
  val PROJECT_CLICKED = GROUP.registerEvent("project.clicked")
  val REPOSITORY_CLICKED = GROUP.registerEvent("repository.clicked")
  val ORGANIZATION_CLICKED = GROUP.registerEvent("organization.clicked")
}
