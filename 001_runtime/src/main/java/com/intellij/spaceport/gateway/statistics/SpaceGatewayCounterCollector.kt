/*
 * Defines the usage-statistics event group for the Gateway connector. UI code logs its events for
 * tab selection, connect, explore, login, logout, browse and item clicks, plus one client-launch
 * activity. Every event and field is registered on the single GROUP as the object initializes, and
 * getGroup hands that group to the statistics framework. Back clicks are the exception: they are
 * logged through logBackClicked, which derives a login state from a connection service.
 */
package com.intellij.spaceport.gateway.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.spaceport.gateway.AbstractSpaceGatewayConnectionService

object SpaceGatewayCounterCollector : CounterUsagesCollector() {

  /**
   * The second argument is the group's version number.
   */
  private val GROUP: EventLogGroup = EventLogGroup("gateway.space.connector", 3)

  private val SCREEN = EventFields.Enum<GatewayScreen>("screen")
  private val LOGIN_STATE = EventFields.Enum<SpaceGatewayLoginState>("login_state")
  private val AUTO_LOGIN = EventFields.Boolean("auto")

  val TAB_SELECTED = GROUP.registerEvent("tab.selected")
  val CONNECT_CLICKED = GROUP.registerEvent("connect.clicked", SCREEN)
  val EXPLORE_CLICKED = GROUP.registerEvent("explore.clicked", SCREEN)

  val WATCH_OVERVIEW_CLICKED = GROUP.registerEvent("watch.overview.clicked")
  val LOGIN_IN_BROWSER_CLICKED = GROUP.registerEvent("login.in.browser.clicked")
  /**
   * Private, so callers must use logBackClicked, which supplies the login-state field instead of
   * passing it themselves.
   */
  private val BACK_CLICKED = GROUP.registerEvent("back.clicked", LOGIN_STATE)
  val LOGGED_IN = GROUP.registerEvent("logged.in", AUTO_LOGIN)

  val LOGOUT_CLICKED = GROUP.registerEvent("logout.clicked")

  val BROWSE_ENVIRONMENTS_CLICKED = GROUP.registerEvent("browse.environments.clicked")

  fun logBackClicked(connectionService: AbstractSpaceGatewayConnectionService) {
    // The state is read at the moment of the click, then mapped to a login state by
    // SpaceGatewayLoginState.from.
    val status = connectionService.getConnectionStatus().value
    val state = SpaceGatewayLoginState.from(status)
    BACK_CLICKED.log(state)
  }

  /**
   * Registered as an IDE activity rather than a plain event, so a client launch can be logged as a
   * start and a finish.
   */
  val CLIENT_LAUNCH_ACTIVITY = GROUP.registerIdeActivity(activityName = "client.launch")
  val WORKSPACE_CLICKED = GROUP.registerEvent("workspace.clicked")
  val PROJECT_CLICKED = GROUP.registerEvent("project.clicked")
  val REPOSITORY_CLICKED = GROUP.registerEvent("repository.clicked")
  val ORGANIZATION_CLICKED = GROUP.registerEvent("organization.clicked")

  /**
   * Returns the group that holds all the events registered above.
   */
  override fun getGroup(): EventLogGroup {
    return GROUP
  }
}
