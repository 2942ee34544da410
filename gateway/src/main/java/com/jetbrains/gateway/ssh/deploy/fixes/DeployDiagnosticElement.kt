/*
 * Collects typed records of deployment progress and renders a list of them as text chunks for a
 * log. getLogOutput first writes the TextOutput entries in order, with runs of identical data
 * folded into one entry. It then adds separate FAILURES, ENVIRONMENT and DIAGNOSTIC ERRORS
 * sections, each present only if it has entries. FixAction, DialogAction and AttachedFile entries
 * are not rendered by getLogOutput.
 */
package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsSafe
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.Nls
import java.util.Date
import javax.swing.Icon

/**
 * Used to store information about deployment progress.
 * The output should be unique for the commands and duplicates should not be ignored: if the user encounters multiple identical output,
 * they will be able to see the repetitive nature of certain actions.
 */
@ApiStatus.Internal
sealed class DeployDiagnosticElement {
  class TextOutput(
    private val timestamp: Date,
    @Nls val data: String,
    val description: String = "",
    val icon: Icon? = null,
  ) : DeployDiagnosticElement() {
    override fun toString(): String {
      // The timestamp comes first, then a tab and the data. Description lines follow on a second
      // row with each continuation line tab-indented, and blank rows are dropped, so an empty
      // description yields a single line.
      val text = String.format(DATE_FORMAT, timestamp) + "\t" + data
      val secondRow = description.replace("\n", "\n\t")
      return listOf(text, secondRow)
        .filter { it.isNotBlank() }
        .joinToString("\n")
    }
  }

  class DiagnosticOutput(val data: String = "No message") : DeployDiagnosticElement()
  class EnvironmentOutput(val command: String, val output: String) : DeployDiagnosticElement()
  class FailureOutput(val data: String = "No message", val reason: Exception) : DeployDiagnosticElement()
  class AttachedFile(@NlsSafe val fileName: String, val fileData: ByteArray) : DeployDiagnosticElement()

  class FixAction(val action: DeployFixAction) : DeployDiagnosticElement()

  class DialogAction(@Nls val text: String, val dialogFunc: () -> DialogWrapper) : DeployDiagnosticElement()

  companion object {
    /**
     * The single Date argument is reused three times, producing an ISO date, a 24-hour time and
     * milliseconds after a comma.
     */
    private const val DATE_FORMAT = "%1\$tF %1\$tT,%1\$tL"

    fun getLogOutput(data: List<DeployDiagnosticElement>): List<String> {
      val result = mutableListOf<String>()
      val texts = data.filterIsInstance<TextOutput>()
      val textWithRetriesFolded = foldRetries(texts)
      val environment = data.filterIsInstance<EnvironmentOutput>()
      val diagnostics = data.filterIsInstance<DiagnosticOutput>()
      val failures = data.filterIsInstance<FailureOutput>()
      // Every chunk ends with a newline. A count of 3 gives the text once plus "[command is
      // repeated 2 more times]".
      for ((output, count) in textWithRetriesFolded) {
        result += output.toString() + "\n"
        if (count > 1) {
          result += "\t[command is repeated ${count - 1} more times]\n"
        }
      }
      if (failures.isNotEmpty()) {
        result += "\n==== FAILURES ====\n"
        for (failure in failures) {
          result += failure.data + "\n" + failure.reason.stackTraceToString() + "\n"
        }
      }
      if (environment.isNotEmpty()) {
        result += "\n==== ENVIRONMENT ====\n"
        for (env in environment) {
          result += env.command + "\n"
          // Each output line, including a trailing empty one, gets a leading tab.
          result += env.output.split("\n").joinToString("\n") { "\t$it" }
          result += "\n"
        }
      }
      if (diagnostics.isNotEmpty()) {
        result += "\n==== DIAGNOSTIC ERRORS ====\n"
        for (diagnostic in diagnostics) {
          result += diagnostic.data + "\n"
        }
      }
      return result
    }

    /**
     * Only adjacent entries with equal data are merged. A, A, B, A becomes (A,2), (B,1), (A,1).
     */
    private fun foldRetries(commands: List<TextOutput>): List<Pair<TextOutput, Int>> {
      val withRetriesFolded: MutableList<Pair<TextOutput, Int>> = mutableListOf()
      for (output in commands) {
        // Only data is compared. The kept entry is the first of the run, so its timestamp,
        // description and icon win.
        if (withRetriesFolded.isNotEmpty() && withRetriesFolded.last().first.data == output.data) {
          val last = withRetriesFolded.last()
          withRetriesFolded.removeLast()
          withRetriesFolded.add(Pair(last.first, last.second + 1))
        }
        else {
          withRetriesFolded.add(Pair(output, 1))
        }
      }
      return withRetriesFolded
    }
  }
}
