// Stand-in for the Docker plugin's terminal pipe: the output of a build or deploy, kept as text and shown by
// the terminal component (createTerminal). A pipe with a terminal is also the messages printer of the work it
// shows (put it in the coroutine context).
package com.intellij.docker.agent.terminal.pipe

import com.intellij.docker.agent.progress.TtySink
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CopyOnWriteArrayList

abstract class DockerTerminalPipe {
  class WithTty(val scope: CoroutineScope) : DockerTerminalPipe(), DockerMessagesPrinter {
    private val output = StringBuffer()
    private val listeners = CopyOnWriteArrayList<(String) -> Unit>()

    @Volatile
    var isClosed: Boolean = false
      private set

    var showCursor: Boolean = true
      private set

    /** Everything printed so far, with its ANSI escapes. */
    val text: String get() = output.toString()

    fun print(text: String) {
      if (isClosed) return
      output.append(text)
      listeners.forEach { it(text) }
    }

    fun println(text: String) = print("$text\r\n")

    fun setShowCursor(show: Boolean): WithTty = apply { showCursor = show }

    fun asTtySink(): TtySink = object : TtySink {
      override fun print(text: String) = this@WithTty.print(text)
    }

    /** Calls [listener] with each piece of text printed from now on. */
    fun addListener(listener: (String) -> Unit) {
      listeners.add(listener)
    }

    fun close() {
      isClosed = true
      listeners.clear()
    }

    override fun printInfo(info: String) = println(info)
    override fun printWarning(warning: String) = asTtySink().coloredTtyPrintln(warning, TtySink.Colors.YELLOW)
    override fun printError(error: String) = asTtySink().coloredTtyPrintln(error, TtySink.Colors.RED)
    override fun printSuccess(success: String) = asTtySink().coloredTtyPrintln(success, TtySink.Colors.GREEN)

    companion object {
      /** The pipe behind a messages printer, when the printer is one. */
      @JvmStatic
      fun asPipe(printer: DockerMessagesPrinter): WithTty? = printer as? WithTty
    }
  }
}
