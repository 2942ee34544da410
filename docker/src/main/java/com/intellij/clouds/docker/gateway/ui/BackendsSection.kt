/*
 * Shows one Docker server's backends in a collapsible panel whose body is swapped through a
 * wrapper, and deletes the backends the user selected. createComponent starts loading under a
 * lifetime nested in the caller's and shows a connecting status, which the failure message
 * replaces if loading throws. The selected directory names become rm -rf arguments that
 * deleteSelected runs on the shared devcontainers volume through a helper container.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.HelperImage
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.DevcontainersSharedVolume
import com.intellij.docker.agent.util.performCommandOnVolume
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.connection.getSshId
import com.intellij.docker.createAgent
import com.intellij.docker.agent.withAgent
import com.intellij.docker.ui.utils.setContent
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.logger
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.text.nullize
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.serialization.json.Json
import javax.swing.JComponent

internal class BackendsSection(
  parentLifetime: Lifetime,
  internal val dockerServer: RemoteServer<DockerCloudConfiguration>,
) : Disposable {
  /**
   * Nested so that disposal or termination of the parent cancels the loading coroutine.
   */
  private val myLifetime = parentLifetime.createNested()

  /**
   * Holds the status text or backend list, and setStatus replaces its content.
   */
  internal val myWrapper = BorderLayoutPanel()
  internal val mySelectedBackends = mutableSetOf<String>()

  fun createComponent(): JComponent {
    init()

    return panel {
      collapsibleGroup(dockerServer.name) {
        row {
          cell(myWrapper).align(Align.FILL)
        }
      }.expanded = true
    }
  }

  /**
   * Does nothing when no shared volume exists, and a non-zero exit from the removal is logged
   * rather than thrown.
   */
  suspend fun deleteSelected() {
    if (mySelectedBackends.isEmpty()) return

    dockerServer.configuration.createAgent().withAgent {
      val volume = DevcontainersSharedVolume.getSharedVolume(this) ?: return@withAgent

      if (mySelectedBackends.isEmpty()) return@withAgent

      // Each selected directory name becomes an extra argument, so the selection {a, b} runs rm
      // -rf a b against the volume.
      val command = performCommandOnVolume(HelperImage.ExecuteCommandOnVolume.tag, volume, arrayOf("rm", "-rf") + mySelectedBackends)
      command.exitCode.let { code ->
        if (code != 0) {
          logger.warn("""
            Cannot remove backends.
          
            ssh: ${dockerServer.getSshId() != null}
            exit code: $code
            error: ${command.stdErr.joinToString("")}
          """.trimIndent())
        }
      }
    }
  }

  override fun dispose() {
    myLifetime.terminate()
  }

  private fun init() {
    setStatus(DockerGatewayBundle.message("DockerGateway.connecting"))
    myLifetime.launch {
      safeCatching(BackendsSectionInitClosure1x1(this@BackendsSection)).onFailure {
        // Falls back to the cause's message and then to fixed text, so the status is never left
        // empty.
        setStatus(it.message ?: it.cause?.message ?: "Unknown error")
      }
    }
  }

  internal fun setStatus(statusText: String) {
    myWrapper.setContent(panel(BackendsSectionSetStatusClosure(statusText)))
  }

  companion object {
    /**
     * Splits the backend listing into per-directory entries and parses the non-blank JSON info of each.
     */
    internal fun backendsInfoFromOutput(output: String): Map<String, BackendInfo> {
      val parts = output.split("%BACKEND_INFO_END_MARKER%").map { it.trim() }.filter { it.isNotBlank() }
      // For "a%DIRECTORY_NAME_END_MARKER%{}%BACKEND_INFO_END_MARKER%b%DIRECTORY_NAME_END_MARKER%",
      // the entries are a to "{}" and b to blank, and the filter drops b. A repeated directory
      // name keeps its last info.
      val toParse = parts.associate { part -> part.split("%DIRECTORY_NAME_END_MARKER%").asPairOrError() }
        .filter { it.value.nullize(true) != null }
      return toParse.mapValues { (_, info) -> json.decodeFromString(BackendInfo.serializer(), info) }
    }

    internal val logger = logger<BackendsSection>()
    /**
     * Unknown fields in backend info are skipped instead of failing the decode.
     */
    private val json = Json {
      ignoreUnknownKeys = true
    }
  }
}
