package com.jetbrains.gateway.terminal

import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.remote.AuthType
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.LocalSshd
import com.jetbrains.gateway.ssh.StandInHosts
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.panels.LocateRemoteSshProjectPanel
import com.jetbrains.gateway.ssh.panels.SshRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.panels.recentConnections.HostState
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentUIState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import java.awt.Container
import java.awt.Window
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.JDialog
import javax.swing.JEditorPane
import javax.swing.JFrame
import javax.swing.JTextArea
import javax.swing.SwingUtilities

/**
 * The SSH terminal of a recent SSH host on the local sshd, opened by its "open terminal" action (or the project step's
 * terminal link): typed commands run on the host, and a dropped connection closes it.
 */
class SshTerminalTest {
  companion object {
    @JvmStatic
    @BeforeAll
    fun start() {
      LocalSshd.start()
      Main.start()
    }
  }

  /**
   * Key-pair login with the local sshd's key; the other tests reuse this config.
   */
  private val config = SshConfig(true).apply {
    host = "127.0.0.1"
    port = LocalSshd.port
    username = LocalSshd.USER
    authType = AuthType.KEY_PAIR
    keyPath = LocalSshd.keyFile.toString()
  }

  @Test
  fun `a typed command runs on the host and its output appears`() {
    val (dialog, terminal) = openTerminal()
    try {
      // The shell on the host turns $((6 * 7)) into 42. The escaped dollars send the text to it
      // unexpanded.
      type(terminal, "echo \$((6 * 7)) on \$(hostname)\n")
      // The echoed input starts with "echo", so only the shell's output line starts with "42 on ".
      waitUntil("the command's output") { terminal.text.lines().any { it.trim().startsWith("42 on ") } }
    }
    finally {
      SwingUtilities.invokeAndWait { dialog.dispose() }
    }
  }

  @Test
  fun `the terminal closes when its connection drops`() {
    // No try/finally here: the dialog is expected to close on its own.
    val (dialog, terminal) = openTerminal()
    // the shell's parent is the SSH server's process of this connection
    type(terminal, "kill -9 \$PPID\n")
    waitUntil("the dialog to close") { !dialog.isShowing }
  }

  @Test
  fun `the project step's terminal link opens a terminal on the host`() {
    val context = SshMultistagePanelContext(config)
    val panel = LocateRemoteSshProjectPanel()
    panel.sshConfig = config // as entering the step after the host's check sets it
    var frame: JFrame? = null
    SwingUtilities.invokeAndWait {
      frame = JFrame().apply { contentPane.add(panel.getComponent(context)); pack(); isVisible = true }
    }
    try {
      // The bundle text carries HTML tags. The editor pane's document holds only the visible text,
      // so the tags are stripped before comparing.
      val linkText = GatewayBundle.message("ssh.use.terminal.link").replace(Regex("<[^>]+>"), "")
      val comment = StandInHosts.components(frame!!).filterIsInstance<JEditorPane>().single { it.document.getText(0, it.document.length).trim() == linkText }
      val (dialog, _) = openTerminal(config.name) {
        // The pane's whole text is the link, so offset 1 falls inside it and the click lands on
        // the link.
        val link = comment.modelToView2D(1)
        comment.dispatchEvent(MouseEvent(comment, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                                         link.centerX.toInt(), link.centerY.toInt(), 1, false, MouseEvent.BUTTON1))
      }
      SwingUtilities.invokeAndWait { dialog.dispose() }
    }
    finally {
      SwingUtilities.invokeAndWait { frame?.dispose() }
    }
  }

  private fun openTerminal(): Pair<JDialog, JTextArea> {
    // The host is given as reachable; the assertion below requires the action to be visible and
    // enabled.
    val action = SshRecentConnectionsAdapter.createOpenTerminalAction(LifetimeDefinition(), RecentUIState(HostState.Reachable), config)
    val event = AnActionEvent(null, DataContext.EMPTY_CONTEXT, "test", Presentation(), null, 0)
    action.update(event)
    assertTrue(event.presentation.isVisible && event.presentation.isEnabled)
    return openTerminal(SshRecentConnectionsAdapter.getPresentableName(config)) { action.actionPerformed(event) }
  }

  /** Opens the terminal dialog titled [title] through [open] (on the UI thread); gives it once the shell's prompt shows. */
  private fun openTerminal(title: String, open: () -> Unit): Pair<JDialog, JTextArea> {
    // invokeLater, not invokeAndWait, so this thread keeps polling while open runs on the UI
    // thread.
    SwingUtilities.invokeLater(open)
    var dialog: JDialog? = null
    waitUntil("the terminal dialog") {
      dialog = Window.getWindows().filterIsInstance<JDialog>().firstOrNull { it.isShowing && it.title == title }
      dialog != null
    }
    val terminal = findTextArea(dialog!!)!!
    // The first text in the area is taken as the prompt, so typing never starts before the shell
    // answers.
    waitUntil("the shell's prompt") { terminal.text.isNotBlank() }
    return dialog!! to terminal
  }

  private fun findTextArea(container: Container): JTextArea? =
    container.components.firstNotNullOfOrNull { it as? JTextArea ?: (it as? Container)?.let(::findTextArea) }

  private fun type(terminal: JTextArea, text: String) = SwingUtilities.invokeAndWait {
    // AWT requires KEY_TYPED events to carry VK_UNDEFINED; each character, "\n" included, is sent
    // as its own event.
    for (c in text) terminal.dispatchEvent(KeyEvent(terminal, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c))
  }

  private fun waitUntil(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
      // The condition is checked before the deadline, so one that is already true passes. Waiting
      // lasts at most about 30 s.
      assertTrue(System.currentTimeMillis() < deadline, "Timed out waiting for $what")
      Thread.sleep(100)
    }
  }
}
