package com.intellij.station.core.services

import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.station.comms.common.recents.RecentProjectsRequest
import com.intellij.station.comms.common.recents.RecentProjectsResponse.RecentProject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import remotedev.standin.station.StationDaemon

/** The IDEs' recent projects through the station daemon (its stand-in). */
class IdeRecentProjectsServiceTest {
  @Test
  fun `recent projects are listed, opened, and a project that is gone can be removed`() = runBlocking {
    StationDaemon(listOf(RecentProject("p1", "shop", "/home/u/shop", "IU"), RecentProject("p2", "blog", "/home/u/blog"))).use { daemon ->
      System.setProperty(IdeRecentProjectsService.DAEMON_URL_PROPERTY, daemon.url)
      Main.start()
      val service = IdeRecentProjectsService.getInstance()
      withTimeout(20_000) {
        // The flow can first hand out an empty list before the daemon has answered; first {
        // isNotEmpty() } waits that out. The names come in the daemon's order.
        assertEquals(listOf("shop", "blog"), service.recentProjects.first { it.isNotEmpty() }.map { it.record.name })

        // UNDISPATCHED starts the collection at once, up to its first suspension, so no status
        // from openProject below is missed; take(2) ends it after Started and Success.
        val opened = async(start = CoroutineStart.UNDISPATCHED) { service.openProjectStatuses.take(2).toList() }
        service.openProject("p1")
        assertEquals(listOf(OpenProjectResponse.Started("p1"), OpenProjectResponse.Success("p1")), opened.await())

        val failed = async(start = CoroutineStart.UNDISPATCHED) { service.openProjectStatuses.first() }
        service.openProject("gone")
        val failure = failed.await() as OpenProjectResponse.Failure
        assertEquals("The project is not there any more", failure.message)
        // Runs the failure's only action; the poll at the end expects it to reach the daemon as
        // InvokeAction("gone", REMOVE).
        failure.actions.single().actionPerformed(AnActionEvent.createEvent(DataContext.EMPTY_CONTEXT, Presentation(), ActionPlaces.UNKNOWN, null, null))

        service.removeProject("p2")
        assertEquals(listOf("shop"), service.recentProjects.first { list -> list.none { it.record.id == "p2" } }.map { it.record.name })
        val expected = listOf(RecentProjectsRequest.InvokeAction("gone", StationDaemon.REMOVE), RecentProjectsRequest.RemoveProjects(setOf("p2")))
        // Requests reach the daemon asynchronously, so this polls; the 20 s withTimeout fails the
        // test if they never all arrive.
        while (!daemon.requests.containsAll(expected)) kotlinx.coroutines.delay(50)
      }
    }
  }
}
