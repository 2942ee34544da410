package com.jetbrains.gateway.ssh

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.parseStreams
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableList
import io.opentelemetry.api.trace.Span
import kotlinx.coroutines.CoroutineScope

/** Runs one worker command inside its tracing span. */
internal class GoHighLevelHostAccessorCallAndGetErrorResultClosure(
  private val useTty: Boolean,
  private val accessor: GoHighLevelHostAccessor,
  private val args: Array<out String>,
  private val timeoutMs: Long,
) : suspend (CoroutineScope, Span) -> CommandExecutionResultWithParsedStreams {
  /**
   * useTty and timeoutMs are passed through; the span is not touched here.
   */
  override suspend fun invoke(scope: CoroutineScope, span: Span): CommandExecutionResultWithParsedStreams =
    accessor.call(*args, timeoutMs = timeoutMs, useTty = useTty)
}

/** Starts reading a download command's output into lines. */
internal class GoHighLevelHostAccessorAwaitWithStreamsTrackingStreamsClosure(private val command: CommandExecutionResultWithRawStreams)
  : suspend (CoroutineScope) -> CommandExecutionResultWithParsedStreams {
  override suspend fun invoke(scope: CoroutineScope): CommandExecutionResultWithParsedStreams = command.parseStreams()
}

/** Follows curl's progress meter (on stderr) while it downloads. */
internal class GoHighLevelHostAccessorDownloadOnceDownloadUsingCurlClosure2(
  private val lifetime: Lifetime,
  private val accessor: GoHighLevelHostAccessor,
  private val tracker: TransferProgressTracker,
) : (IViewableList<String>, IViewableList<String>) -> Unit {
  override fun invoke(stdout: IViewableList<String>, stderr: IViewableList<String>) {
    // Only added lines are parsed (newValueOpt is null for removals); stdout is ignored, and the
    // subscription ends with [lifetime].
    stderr.change.advise(lifetime) { event -> event.newValueOpt?.let { accessor.parseCurlOutput(it, tracker) } }
  }
}

/** Follows wget's progress lines (on stderr) while it downloads. */
internal class GoHighLevelHostAccessorDownloadOnceDownloadUsingWgetClosure2(
  private val lifetime: Lifetime,
  private val accessor: GoHighLevelHostAccessor,
  private val tracker: TransferProgressTracker,
) : (IViewableList<String>, IViewableList<String>) -> Unit {
  override fun invoke(stdout: IViewableList<String>, stderr: IViewableList<String>) {
    // Same as curl: added stderr lines only, until [lifetime] ends.
    stderr.change.advise(lifetime) { event -> event.newValueOpt?.let { accessor.parseWgetOutput(it, tracker) } }
  }
}

/** Recent projects with the latest started backend first. */
internal class GoHighLevelHostAccessorParseRecentProjectsDataInlinedSortedByDescendingClosure : Comparator<UnattendedHostStatus> {
  /**
   * b before a gives descending pid order, e.g. pids 900 and 120 put 900 first.
   */
  override fun compare(a: UnattendedHostStatus, b: UnattendedHostStatus): Int = b.appPid.compareTo(a.appPid)
}

/** Shows a command argument in the log. */
internal object GoHighLevelHostAccessorTestPortForwardingClosure2x1 : (ShellArgument) -> CharSequence {
  /**
   * The raw, unquoted value.
   */
  override fun invoke(argument: ShellArgument): CharSequence = argument.rawValue
}

/** Whether the port-forwarding test printed its port yet. */
internal class GoHighLevelHostAccessorTestPortForwardingIsStdoutLinePresentClosure2x1(private val command: CommandExecutionResultWithParsedStreams) : () -> Boolean {
  /**
   * True once any stdout line has arrived; its content is not checked.
   */
  override fun invoke(): Boolean = command.stdoutLines.isNotEmpty()
}
