package com.intellij.spaceport.gateway.rd.list

import com.intellij.ide.BrowserUtil
import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.openapi.ui.TestInputDialog
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.gateway.spaceport.SpaceportWorkspaceComponent
import java.awt.datatransfer.DataFlavor
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.jupiter.api.Assertions.fail
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * S3: the actions of an environment of the list act on the service: stop, start, rename, delete and cancel the
 * deletion, open in the browser, copy the SSH configuration, report a problem (the client's logs uploaded). S4: download
 * the environment's logs.
 */
class SpaceGatewayDevEnvActionsTest {
  private val service = SpaceServiceStandIn(accessTokenSeconds = 5).start() // renewed at once (5 s before it runs out)
  private val lifetime = LifetimeSource()
  private val opened = mutableListOf<String>()

  @BeforeEach
  fun start() {
    // The flag enables uploading the client's logs for Report a Problem.
    service.featureFlags.add("RD_TROUBLESHOOT_CLIENT_LOGS")
    runBlocking { SpaceConnectionTestSupport.signIn(service) }
    // URLs are collected instead of opened; the lock covers openers called off the test thread.
    BrowserUtil.setOpener { url -> synchronized(opened) { opened += url } }
  }

  @AfterEach
  fun stop() {
    TestDialogManager.setTestDialog(null)
    TestDialogManager.setTestInputDialog(null)
    lifetime.terminate()
    SpaceportWorkspaceComponent.signOut()
    service.close()
  }

  private fun until(what: String, condition: () -> Boolean) = runBlocking {
    // A timeout fails the test, naming the condition it waited for.
    withTimeoutOrNull(20_000) { while (!condition()) delay(50) } ?: fail<Unit>("Not $what")
  }

  /** Runs the action [name] of the environment's row, as its menu does. */
  private fun SpaceGatewayDevEnvComponentVm.run(name: String) = SwingUtilities.invokeAndWait {
    val action = additionalActions.value.single { it.name == name }
    // A disabled action would do nothing, so its state is checked first.
    assertTrue(action.enabled(), "$name is enabled")
    action.action(JPanel())
  }

  /** The row of the one environment of the list. */
  private fun listedRow(): SpaceGatewayDevEnvComponentVm {
    // Rows fill in once the list loads from the service, so the first row is awaited.
    val listVm = SpaceGatewayRdListWithFiltersVm(lifetime, SpaceportGatewayContext, SpaceportWorkspaceComponent.workspace.value!!)
    var vm: SpaceGatewayDevEnvComponentVm? = null
    until("the environment is listed") {
      vm = listVm.rdListVm.allPersonalWorkspacesInProjectVM.value.flatMap { it.rdRepositoryDevEnvVmList.value }.flatMap { it.workspaceVms }.firstOrNull()
      vm != null
    }
    return vm!!
  }

  @Test
  fun `the actions of an environment act on the service`() {
    val environment = service.devEnvironments.add("backend", "ABC")
    val row = listedRow()

    row.run("Stop")
    // Both the service and the row must show Hibernated.
    until("stopped") { environment.state == "Hibernated" && row.state.value.name == "Hibernated" }
    row.run("Start")
    until("started") { environment.state == "Active" }

    // Checks the rename prompt's text, then answers with the new name.
    TestDialogManager.setTestInputDialog(TestInputDialog { assertEquals("New name:", it); "backend-2" })
    row.run("Rename")
    until("renamed") { environment.name == "backend-2" && row.devEnv.value.name == "backend-2" }

    // Confirms the deletion dialog.
    TestDialogManager.setTestDialog(TestDialog.OK)
    lateinit var component: JComponent
    // Built before the deletion, so its labels can be checked after the cancel.
    SwingUtilities.invokeAndWait { component = SpaceGatewayWorkspaceComponentFactory.create(lifetime, row) }
    fun labels(c: Component): List<String> = listOfNotNull((c as? JLabel)?.text) + (c as Container).components.flatMap { labels(it) }
    row.run("Delete")
    until("deletion scheduled") { row.deletionScheduled.value }
    SwingUtilities.invokeAndWait { row.cancelDeletion() }
    until("deletion cancelled") { !row.deletionScheduled.value }
    // The cancel keeps the environment, and it stays stopped.
    assertEquals("Hibernated", environment.state)
    SwingUtilities.invokeAndWait { assertTrue("Deletion scheduled" !in labels(component) && row.state.value.presentationName in labels(component)) }

    row.run("Open in Browser")
    until("opened") { synchronized(opened) { opened.isNotEmpty() } }
    assertEquals("${service.url}/dev-environments/${environment.id}", opened.single())

    row.run("Copy SSH Config")
    val config = CopyPasteManager.getInstance().getContents<String>(DataFlavor.stringFlavor)!!
    assertTrue(config.startsWith("Host abc-1") && "ProxyJump ${environment.id}@127.0.0.1" in config, config)

    row.run("Report a Problem")
    // The report page is the second URL opened.
    until("reported") { synchronized(opened) { opened.size == 2 } }
    val logs = service.devEnvironments.clientLogs.keys.single()
    // The report link carries the key of the uploaded client logs.
    assertTrue(opened[1].startsWith("${service.url}/dev-environments/${environment.id}/report?") && logs in opened[1], opened[1])
  }

  /** S4: Download Logs downloads the environment's log archives from the service (with a token renewed) and shows them. */
  @Test
  fun `the logs of an environment download as archives`() {
    val environment = service.devEnvironments.add("backend", "ABC", state = "Hibernated")
    val row = listedRow()
    // Expired, so the download has to renew the token first.
    service.oauth.expireAccessTokens()

    row.run("Download Logs")

    until("the logs are shown") { RevealFileAction.lastOpened?.fileName?.toString()?.startsWith("container-logs.") == true }
    // Extracts container.log from the gzip archive to standard output.
    val tar = ProcessBuilder("tar", "-xzOf", RevealFileAction.lastOpened.toString(), "./container.log").start()
    val log = tar.inputStream.readAllBytes().decodeToString()
    assertEquals(0, tar.waitFor())
    // The first log line records the creation and the Hibernated state.
    assertTrue(log.lines().first().endsWith("created, Hibernated"), log)
  }
}
