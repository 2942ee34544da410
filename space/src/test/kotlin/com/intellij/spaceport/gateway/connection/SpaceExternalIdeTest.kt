package com.intellij.spaceport.gateway.connection

import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport.await
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport.connectionFlow
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport.signIn
import com.intellij.spaceport.gateway.spaceport.SpaceportWorkspaceComponent
import com.intellij.spaceport.gateway.web.flow.v2.ConnectionStage
import java.awt.Desktop
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * S7: opening a dev environment in an external IDE starts it and opens the service's open-in-IDE link in the
 * browser (where the JDK has no browser for this desktop, the flow ends with its error).
 */
class SpaceExternalIdeTest {
  private val service = SpaceServiceStandIn().start()
  private val lifetime = LifetimeSource()

  @AfterEach
  fun stop() {
    lifetime.terminate()
    SpaceportWorkspaceComponent.signOut()
    service.close()
  }

  @Test
  fun `the environment is started and its open-in-IDE link opened`() = runBlocking<Unit> {
    val environment = service.devEnvironments.add("frontend", "ABC", state = "Hibernated")
    val flow = connectionFlow(lifetime, signIn(service), environment)

    flow.connectExternal()

    await("link given") { environment.events.firstOrNull { it.endsWith("open-in-IDE link given") } }
    assertEquals("Active", environment.state)
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      await("page opened") { environment.events.firstOrNull { it.endsWith("opened in the IDE") } }.let {}
    }
    else {
      val failed = await("failed") { flow.connectionState.value.stage as? ConnectionStage.Failed }
      assertEquals("Unexpected error while connecting to the dev environment", failed.errorDescription)
    }
  }
}
