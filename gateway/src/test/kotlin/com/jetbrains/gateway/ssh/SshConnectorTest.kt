package com.jetbrains.gateway.ssh

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.ide.passwordSafe.PasswordSafe
import com.intellij.idea.Main
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.connectionBuilder
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.dialogs.GatewaySshPasswordPrompt
import com.jetbrains.gateway.ssh.panels.AuthenticationDialog
import com.jetbrains.gateway.ssh.panels.ChooseHostPanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.awt.Container
import java.net.ServerSocket
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JPasswordField
import javax.swing.SwingUtilities

/** A new SSH connection through the SSH connector's wizard: its host panel checks the connection and the remote host. */
class SshConnectorTest {
  /**
   * The dialog handler may add from a thread other than the one polling in connect(), hence a
   * thread-safe list.
   */
  private val errors = CopyOnWriteArrayList<String>()

  @BeforeEach
  fun start() {
    LocalSshd.start()
    // The worker binaries come from the stubs build, found relative to the working directory.
    System.setProperty(GoWorkerDeployer.pluginPathSystemProperty, Path.of("../stubs/target/remote-dev-workers").toAbsolutePath().normalize().toString())
    Main.start()
    // no live connection of the test user is left from before
    runCatching { LocalSshd.passwordCredentials().connectionBuilder(allowDialogs = false).connect().close() }
    // Every message dialog is recorded and answered with the first option, so errors ends up
    // holding the shown messages.
    TestDialogManager.setTestDialog(TestDialog { message -> errors.add(message); 0 })
  }

  @AfterEach
  fun reset() {
    DialogWrapper.setTestHandler(null)
    TestDialogManager.setTestDialog(null)
  }

  /** The connector's view with host, user and port typed in, after "Check Connection and Continue". */
  private fun connect(port: Int, vararg passwords: String?): MultistagePanelContainer<SshMultistagePanelContext> {
    // One answer is used per authentication prompt, in order; a null or a missing answer cancels
    // the prompt.
    val answers = passwords.iterator()
    DialogWrapper.setTestHandler { dialog ->
      val password = if (dialog is AuthenticationDialog && answers.hasNext()) answers.next() else null
      if (password == null) dialog.doCancelAction()
      else {
        find<JPasswordField>(dialog.contentPanel).text = password
        dialog.close(DialogWrapper.OK_EXIT_CODE)
      }
    }
    lateinit var view: MultistagePanelContainer<SshMultistagePanelContext>
    SwingUtilities.invokeAndWait {
      @Suppress("UNCHECKED_CAST")
      view = SshConnector().createView(Lifetime.Eternal).component as MultistagePanelContainer<SshMultistagePanelContext>
      (view.panels[0] as ChooseHostPanel).fillConfigData("127.0.0.1", LocalSshd.USER, port)
      // The click runs on the event dispatch thread together with building the view, before any
      // poll.
      find<AbstractButton>(view) { it.text == GatewayBundle.message("ssh.check.and.continue") }.doClick()
    }
    val deadline = System.currentTimeMillis() + 120_000
    // The poll ends on the next stage, on the first recorded error, or after 120 s; the view is
    // returned in every case, and the asserts decide.
    while (view.stage == 0 && errors.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)
    return view
  }

  private inline fun <reified T> find(root: Container, noinline accept: (T) -> Boolean = { true }): T =
    findAll(root).filterIsInstance<T>().first(accept)

  /**
   * The walk is depth-first and includes the root itself, so find() can match the container it is
   * given.
   */
  private fun findAll(c: Container): Sequence<Any> = sequenceOf<Any>(c) + c.components.asSequence().flatMap { if (it is Container) findAll(it) else sequenceOf(it) }

  @Test
  fun `a new connection with a password is checked and goes on to the project step`() {
    val view = connect(LocalSshd.port, LocalSshd.password)
    assertEquals(emptyList<String>(), errors)
    assertEquals(1, view.stage)
    val context = view.panelContext
    val config = context.sshConfig!!
    assertEquals(config, SshConfigManager.getInstance(null).findConfigById(config.id))
    assertEquals("${LocalSshd.USER}@127.0.0.1" to LocalSshd.port, config.username + "@" + config.host to config.port)
    // the remote worker runs on the host: its OS and shell were found
    assertNotNull(context.hostAccessor)
    assertEquals(DeployTargetOS.OSKind.Linux, runBlocking { context.hostAccessor!!.guessOs() }.osKind)
  }

  @Test
  fun `a wrong password ends in the failed connection message`() {
    // The first prompt gets the wrong password and the one after it is cancelled.
    val view = connect(LocalSshd.port, "wrong", null)
    assertEquals(listOf(GatewayBundle.message("ssh.deploy.failed.to.connect")), errors)
    assertEquals(0, view.stage)
  }

  @Test
  fun `an unreachable port ends in the failed connection message`() {
    // No passwords are given, so any prompt is cancelled.
    val view = connect(ServerSocket(0).use { it.localPort })
    assertEquals(listOf(GatewayBundle.message("ssh.deploy.failed.to.connect")), errors)
    assertEquals(0, view.stage)
  }

  @Test
  fun `a password saved permanently at the prompt is not asked again and is kept past a restart`() {
    var asked = 0
    DialogWrapper.setTestHandler { dialog ->
      asked++
      find<JPasswordField>(dialog.contentPanel).text = LocalSshd.password
      find<JComboBox<*>>(dialog.contentPanel).selectedItem = AuthenticationDialog.SaveOption.SAVE_PERMANENTLY
      dialog.close(DialogWrapper.OK_EXIT_CODE)
    }
    // "localhost": an account of its own, with no live connection to go on
    val config = SshConfig(true).apply { host = "localhost"; port = LocalSshd.port; username = LocalSshd.USER }
    config.copyToCredentials().connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt()).connect().close()
    // The second connection must find the saved password; asked stays at 1.
    config.copyToCredentials().connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt()).connect().close()
    assertEquals(1, asked)
    val restarted = PasswordSafe() // reads what the safe keeps past a restart
    // The safe is read through the key "SSH user@localhost:port" under the user name.
    assertEquals(LocalSshd.password, restarted.getPassword(CredentialAttributes("SSH ${config.username}@localhost:${config.port}", config.username)))
  }
}
