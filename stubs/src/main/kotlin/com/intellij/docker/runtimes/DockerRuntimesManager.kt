// Stand-in for the Docker plugin's container runtimes of a connected server. A deferred runtime is a
// container being made in the background with the server's agent; its output goes to a terminal pipe (kept
// by title, as a services view would show it) and to the log.
package com.intellij.docker.runtimes

import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class DockerRuntimesManager(val serverRuntime: DockerServerRuntime) {
  /** The deferred runtimes started so far: their titles and output. */
  val deferredRuntimes: MutableMap<String, DockerTerminalPipe.WithTty> = ConcurrentHashMap()

  fun createDeferredRuntime(project: Project, title: String, create: suspend (DockerAgent) -> Devcontainer): Deferred<Devcontainer> {
    val scope = DockerMainCoroutineScopeHolder.getInstance()
    val pipe = DockerTerminalPipe.WithTty(scope)
    pipe.addListener { text -> text.split('\n').map { it.trim() }.filter { it.isNotEmpty() }.forEach { LOG.info("[$title] $it") } }
    deferredRuntimes[title] = pipe
    return scope.async { withContext(pipe) { create(serverRuntime.agent) } }
  }

  companion object {
    private val LOG = logger<DockerRuntimesManager>()
  }
}
