package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.platform.ijent.IjentChildProcess
import kotlinx.coroutines.CoroutineScope

/**
 * Shows git's terminal output and answers its prompts: user name and password through the HTTPS
 * authenticator, the host key question with "yes"; a refused login is reported to the authenticator.
 */
internal class IjentGitDoGitCloneWithAuthClosure2x1(
  private val process: IjentChildProcess,
  private val pipe: DockerTerminalPipe.WithTty?,
  private val httpsAuthService: GitHttpsGuiAuthenticator,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    var line = ""
    // The loop ends when git closes its output, and any unfinished line left over is dropped.
    for (chunk in process.stdout) {
      val text = chunk.toString(Charsets.UTF_8)
      pipe?.print(text)
      line += text
      // A prompt ends without a line break: the rest after the last break is checked as it grows
      while ('\n' in line) {
        val complete = line.substringBefore('\n')
        line = line.substringAfter('\n')
        // Only whole lines are checked for a refused login, so a message split across chunks is
        // still found.
        matchRegex(authFailed, complete) { httpsAuthService.authFailed(url(it)) }
      }
      // The line is cleared after an answer, so the same prompt is not answered again when the
      // next chunk arrives.
      matchRegex(askUsername, line) { answer(httpsAuthService.provideUsername(url(it))); line = "" }
      matchRegex(askPassword, line) { answer(httpsAuthService.providePassword(url(it))); line = "" }
      matchRegex(askFingerprint, line) { answer("yes"); line = "" }
    }
  }

  // The regexes capture the URL that git quotes without its scheme: the authenticator needs it whole
  private fun url(match: List<String>) = match[0].substringAfter('\'').substringBefore(match[1]) + match[1]

  private suspend fun answer(value: String?) {
    // No answer (the dialog was cancelled) ends git's input, so the clone fails instead of waiting
    if (value == null) process.stdin.close() else process.stdin.send("$value\n".toByteArray())
  }
}
