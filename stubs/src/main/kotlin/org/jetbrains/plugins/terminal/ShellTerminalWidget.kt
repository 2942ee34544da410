// Stand-in for the terminal plugin's shell terminal widget (JediTerm's terminal panel): a plain Swing text area
// that shows what the process writes (control sequences left out) and sends the typed keys to it.
package org.jetbrains.plugins.terminal

import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jediterm.terminal.ProcessTtyConnector
import com.jediterm.terminal.TtyConnector
import java.awt.Font
import java.awt.event.HierarchyEvent
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities
import kotlin.concurrent.thread

class ShellTerminalWidget internal constructor(parent: Disposable, name: String) : Disposable {
  val textArea = JTextArea().apply {
    isEditable = false
    font = Font(Font.MONOSPACED, Font.PLAIN, 13)
    this.name = name
  }
  val component: JComponent = JScrollPane(textArea)
  val ttyConnectorAccessor = TtyConnectorAccessor()
  @Volatile private var processHandler: ProcessHandler? = null

  init {
    Disposer.register(parent, this)
    textArea.addKeyListener(object : KeyAdapter() {
      override fun keyTyped(e: KeyEvent) {
        val connector = ttyConnectorAccessor.ttyConnector ?: return
        val c = if (e.keyChar == '\b') '\u007f' else e.keyChar
        runCatching { connector.write(c.toString()) }
        e.consume()
      }
    })
  }

  internal fun whenFirstShown(action: () -> Unit) {
    var started = false
    textArea.addHierarchyListener { e ->
      if (!started && e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L && textArea.isShowing) {
        started = true
        action()
      }
    }
  }

  internal fun start(connector: TtyConnector, handler: ProcessHandler) {
    processHandler = handler
    ttyConnectorAccessor.set(connector)
    thread(isDaemon = true, name = "Terminal reader ${connector.getName()}") {
      val buf = CharArray(8192)
      try {
        while (true) {
          val n = connector.read(buf, 0, buf.size)
          if (n < 0) break
          val text = String(buf, 0, n)
          SwingUtilities.invokeLater { append(text) }
        }
      }
      catch (_: Exception) {
      }
    }
  }

  internal fun showError(message: String) = SwingUtilities.invokeLater { textArea.append(message + "\n") }

  private fun append(text: String) {
    // Unlike a terminal, where backspace only moves the cursor left, here it deletes the last
    // character; carriage return moves nothing, so text after it is appended.
    for (c in CONTROL_SEQUENCE.replace(text, "")) {
      when (c) {
        '\b' -> if (textArea.document.length > 0) textArea.document.remove(textArea.document.length - 1, 1)
        '\r', '\u0007' -> {}
        else -> textArea.append(c.toString())
      }
    }
    textArea.caretPosition = textArea.document.length
  }

  override fun dispose() {
    processHandler?.let { if (!it.isProcessTerminated) it.destroyProcess() }
    ttyConnectorAccessor.ttyConnector?.close()
  }

  companion object {
    private val CONTROL_SEQUENCE = Regex("\u001B\\[[0-?]*[ -/]*[@-~]|\u001B\\][^\u0007\u001B]*(\u0007|\u001B\\\\)|\u001B[()][0-9A-Za-z]|\u001B[=>78]")

    @JvmStatic
    fun getProcessTtyConnector(connector: TtyConnector?): ProcessTtyConnector? = connector as? ProcessTtyConnector
  }
}
