/*
 * Clones a Git repository into a Docker container through a remote agent, with fallbacks when
 * authentication fails. `cloneSources` opens the agent API and hands it to `gitCloneWithAuth`,
 * which runs a first clone and, on failure, tries one alternative. An HTTP(S) URL that is not
 * GitHub SSH gets SSH agent forwarding after `ssh-add`. A GitHub SSH URL is rewritten to HTTPS. If
 * both fail, the user may restart the whole sequence. Each clone runs `git` under a pty, and its
 * output is streamed to the terminal printer by jobs started in `doGitCloneWithAuth`; the regexes
 * at the end match git's prompts in that output.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerGatewayBundle.message
import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.clouds.docker.gateway.utils.runSshAddCommand
import com.intellij.clouds.docker.gateway.utils.sshAuthSocketPath
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy.GitData
import com.intellij.docker.agent.devcontainers.buildStrategy.hasHttpGitUrl
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.docker.agent.util.safeCatching
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.platform.ijent.IjentApi
import com.intellij.platform.ijent.IjentChildProcess
import com.intellij.platform.ijent.IjentExecApi
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ssh.SshConnectionService
import com.intellij.util.ui.UIUtil
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus

/**
 * Returns true only if some clone attempt exits with code 0. The agent API is closed by `use` when
 * cloning finishes or throws. The cursor is shown while git may prompt and hidden again only on
 * normal completion.
 */
@ApiStatus.Internal
suspend fun DockerAgentContainer.cloneSources(
  gitData: GitData,
  projectPath: String,
  connection: RemoteServer<DockerCloudConfiguration>,
  project: Project? = null,
): Boolean = coroutineScope {
  val printer = DockerMessagesPrinter.getMessagesPrinter(coroutineContext)
  printer?.printInfo(message("Ijent.initializing.remote.agent"))
  printer?.let { DockerTerminalPipe.WithTty.asPipe(it) }?.setShowCursor(true)
  this@cloneSources.createIjentApi(connection).use { ijent ->
    gitCloneWithAuth(ijent, project, gitData, projectPath).also {
      printer?.let { p -> DockerTerminalPipe.WithTty.asPipe(p) }?.setShowCursor(false)
    }
  }
}

private suspend fun showRetryDialog(): Boolean {
  // In unit-test mode no dialog appears and false is returned, so the retry recursion in
  // `gitCloneWithAuth` stops there.
  if (ApplicationManager.getApplication().isUnitTestMode) return false
  return withContext(Dispatchers.EDT) {
    MessageDialogBuilder.yesNo(
      message("DockerDevcontainerHostInitializer.dialog.title.cloning.git.repository.failed"),
      message("DockerDevcontainerHostInitializer.failed.dialog.message.permission.denied.help.message")
    )
      .icon(UIUtil.getErrorIcon())
      .yesText(message("DockerDevcontainerHostInitializer.failed.dialog.button.retry"))
      .noText(message("DockerDevcontainerHostInitializer.failed.dialog.button.cancel"))
      .guessWindowAndAsk()
  }
}

private suspend fun gitCloneWithAuth(api: IjentPosixApi,
                                     project: Project?,
                                     gitData: GitData,
                                     projectPath: String): Boolean {
  // Only these two GitHub SSH forms take the HTTPS fallback branch; other SSH hosts take the agent
  // branch below.
  val isSshUrl = listOf("git@github.com:", "ssh://git@github.com:").any { gitData.url.startsWith(it) }

  // The first attempt uses the URL unchanged, so its exit code decides which fallback runs.
  val firstAttempt = doGitCloneWithAuth(api, project, gitData, projectPath).exitCode.await()

  if (firstAttempt == 0)
    return true

  var cloned = false
  if (!isSshUrl) {
    // try to reconnect with ssh
    if (firstAttempt == AUTH_FAILED_EXIT_CODE && !hasHttpGitUrl(gitData)) {
      // The SSH retry runs only when a local agent socket path exists and `ssh-add` succeeds. A
      // failing `ssh-add` is logged and no retry is made.
      sshAuthSocketPath?.let { _ ->
        safeCatching { runSshAddCommand() }
          .onFailure { GitCloneWithAuth.logger.warn(it) }
          .onSuccess {
            cloned = doGitCloneWithAuth(api, project, gitData, projectPath).hasZeroExitCode()
            if (cloned)
              return cloned
          }
      }
    }
  }
  else {
    // try to use https url
    GitCloneWithAuth.logger.info("Git clone error. Trying to use https url")
    val url = gitData.url.removePrefix("ssh://").removePrefix(GITHUB_SSH_PREFIX)
    val httpsUrl = "https://github.com/$url"
    DockerMessagesPrinter.getMessagesPrinter(coroutineContext)?.printInfo(
      message("Ijent.trying.to.clone.with.https.url", httpsUrl)
    )
    cloned = doGitCloneWithAuth(api, project, gitData.copy(url = httpsUrl), projectPath).hasZeroExitCode()
    if (cloned)
      return true
  }

  // All attempts to clone were unsuccessful. Ask what to do next
  if (showRetryDialog())
    // Restarts from the first attempt with the original URL. Each retry the user picks adds one
    // recursion level.
    return gitCloneWithAuth(api, project, gitData, projectPath)

  return false
}

/**
 * Suspends until the process exits.
 */
private suspend fun IjentChildProcess.hasZeroExitCode() = exitCode.await() == 0

/**
 * `coroutineScope` does not return until both `async` children finish. The caller therefore gets
 * the process only after the output handling jobs have completed, and its exit code is normally
 * settled by then.
 */
private suspend fun doGitCloneWithAuth(api: IjentPosixApi,
                                       project: Project?,
                                       gitData: GitData,
                                       projectPath: String): IjentChildProcess {
  return coroutineScope {
    val httpsAuthService = GitHttpsGuiAuthenticator.getInstance(project)

    // An HTTP(S) URL is cloned without agent forwarding. Any other URL goes through `sshGitClone`,
    // which forwards the local SSH agent when it can.
    val process = if (hasHttpGitUrl(gitData))
      gitClone(api, gitData, projectPath)
    else
      sshGitClone(api, gitData, projectPath, coroutineScope = this)

    val messagesPrinter = DockerMessagesPrinter.getMessagesPrinter(coroutineContext)
    val pipe = messagesPrinter?.let { DockerTerminalPipe.WithTty.asPipe(it) }

    async(block = IjentGitDoGitCloneWithAuthClosure2x1(process, pipe, httpsAuthService))

    val transferringJob = async(block = IjentGitDoGitCloneWithAuthTransferringJobClosure2x1(pipe, process))

    process.exitCode.invokeOnCompletion(
      IjentGitDoGitCloneWithAuthClosure2x2(transferringJob)
    )

    process
  }
}

private suspend fun sshGitClone(api: IjentPosixApi,
                                gitData: GitData,
                                projectPath: String,
                                coroutineScope: CoroutineScope): IjentChildProcess {
  // Without a local agent connector the clone runs without `SSH_AUTH_SOCK`, so git uses only what
  // the container itself has.
  val sshProxyFactory = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
  return if (sshProxyFactory == null) {
    GitCloneWithAuth.logger.warn("Cannot find local ssh auth socket path. Fallback to default git clone")

    gitClone(api, gitData, projectPath)
  }
  else {
    val (sshAgent, sshAgentLabel) = sshProxyFactory

    GitCloneWithAuth.logger.info("Confirming SSH agent forwarding for $sshAgentLabel")

    // The forwarded socket lives in the caller's scope. The returned closeable is closed once the
    // git process exits.
    val (socketPath, closeable) = api.forwardLocalSshAgent(
      sshAgent,
      coroutineScope
    )

    gitClone(api,
             gitData,
             projectPath,
             mapOf("SSH_AUTH_SOCK" to socketPath)
    ).also { process ->
      process.exitCode.invokeOnCompletion {
        closeable.close()
      }
    }
  }
}


private suspend fun gitClone(api: IjentApi,
                             gitData: GitData,
                             projectPath: String,
                             env: Map<String, String> = emptyMap()): IjentChildProcess {
  // A shallow clone of depth 1 that still fetches every branch.
  val fastClone = if (DevcontainersAdvancedSettings.useFastClone) listOf("--depth=1", "--no-single-branch") else emptyList()

  // The repository is cloned into `.`, so `projectPath` is the target directory. Example with fast
  // clone on: `clone --depth=1 --no-single-branch -b main <url> .`
  val args = listOf("clone") + fastClone + listOf("-b", gitData.branch, gitData.url, ".")
  return execGit(api, args, env, workingDirectory = projectPath)
}

private suspend fun execGit(api: IjentApi,
                            arguments: List<String>,
                            env: Map<String, String> = emptyMap(),
                            workingDirectory: String? = null): IjentChildProcess {
  // A failed launch is turned into an `IllegalStateException` below, which propagates out of
  // `cloneSources` instead of producing an exit code.
  val processResult = api.exec.executeProcessBuilder("git")
    .args(arguments)
    .workingDirectory(workingDirectory)
    .let {
      // The caller's env is copied before the extra variables are added, and an entry under the
      // same key is overwritten.
      it.env(env.toMutableMap().apply {
        put("GIT_CLONE_PROTECTION_ACTIVE", "false")
        // Verbose SSH output is added only when trace logging is on for this logger.
        if (GitCloneWithAuth.logger.isTraceEnabled) put("GIT_SSH_COMMAND", "ssh -vvv")
      })
    }
    .pty(IjentExecApi.Pty(25 * 4, 10 * 4, true))
    .execute()
  return when (processResult) {
    is IjentExecApi.ExecuteProcessResult.Success -> processResult.process
    is IjentExecApi.ExecuteProcessResult.Failure -> throw IllegalStateException(processResult.message.toString())
  }
}

/**
 * Group 1 captures the host and path after the scheme. The optional `\r` accepts the carriage
 * returns of pty output.
 */
internal val askUsername = Regex("\\r?Username for 'https?://(.*)':\\s?",  RegexOption.IGNORE_CASE)
internal val askPassword = Regex("\\r?Password for 'https?://(.*)':\\s?",  RegexOption.IGNORE_CASE)
internal val askFingerprint = Regex("\\r?Are you sure you want to continue connecting \\(yes/no/\\[fingerprint]\\)\\?\\s?",  RegexOption.IGNORE_CASE)
internal val authFailed = Regex("\\r?fatal: Authentication failed for 'https?://(.*?)/", RegexOption.IGNORE_CASE)
internal val unableToAccess = Regex("\\r?fatal: unable to access 'https?://(.*?)/",  RegexOption.IGNORE_CASE)
/**
 * The first attempt's exit code is compared with this value to decide whether to try SSH agent
 * forwarding.
 */
private const val AUTH_FAILED_EXIT_CODE = 128
private const val GITHUB_SSH_PREFIX = "git@github.com:"


/**
 * `block` gets the full match at index 0 followed by the groups. When nothing matches, `block` is
 * not called and the result is null.
 */
internal suspend fun matchRegex(regex: Regex, line: String, block: suspend (List<String>) -> Unit) =
  regex.find(line)?.groupValues?.let { block(it) }
