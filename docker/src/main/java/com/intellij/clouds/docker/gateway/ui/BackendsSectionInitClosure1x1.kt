/*
 * Loads the backends kept on the shared devcontainer volume and shows them in the section as a
 * checkbox list, or shows an empty-state status instead. An agent for the section's Docker server
 * runs SCRIPT on that volume, and its stdout is parsed into directory/info entries. The checkboxes
 * then add or remove those directories in the section's selected set.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.HelperImage
import com.intellij.docker.agent.devcontainers.DevcontainersSharedVolume
import com.intellij.docker.agent.util.performCommandOnVolume
import com.intellij.docker.agent.withAgent
import com.intellij.docker.connection.getSshId
import com.intellij.docker.createAgent
import com.intellij.docker.ui.utils.setContent
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import kotlinx.coroutines.CoroutineScope

internal class BackendsSectionInitClosure1x1(
  private val section: BackendsSection,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val agent = createAgent(section.dockerServer.configuration)
    withAgent(agent) {
      // This is null when there is no shared volume, so nothing is run and the empty state is
      // shown.
      val backendsInfo = (DevcontainersSharedVolume.getSharedVolume(this))?.let { volume ->
        val shellCmd = arrayOf("sh", "-c", SCRIPT)
        val result = performCommandOnVolume(this, HelperImage.ExecuteCommandOnVolume.tag, volume, shellCmd)
        if (result.exitCode != 0) {
          BackendsSection.logger.warn("""
                Cannot get backends.
                
                ssh: ${section.dockerServer.getSshId() != null}
                exit code: ${result.exitCode}
                error: ${result.stdErr.joinToString("")}
              """.trimIndent())
          // A non-zero exit aborts the whole closure, and the stderr lines are joined with <br> in
          // the message.
          throw IllegalStateException(result.stdErr.joinToString("<br>"))
        }
        // An empty parse result is turned into null, so an empty result and a missing volume both
        // lead to the empty state.
        BackendsSection.backendsInfoFromOutput(result.stdOut.joinToString(""))?.takeIf { it.isNotEmpty() }
      }

      if (backendsInfo == null) {
        section.setStatus(DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.empty.state"))
      } else {
        val content = panel {
          backendsInfo.forEach { (dir, info) ->
            row {
              // For a label like "N 1.0 (123) (linux/amd64)", each launch entry adds one
              // "(os/arch)" item.
              checkBox("${info.name} ${info.version} (${info.buildNumber}) ${info.launch.joinToString(" ") { "(${it.os}/${it.arch})" }}")
                .bindSelected(BackendsSectionInitContentClosure1x1x1x1x1x1x1(section, dir)
                                ,{
                                  // Toggling keeps mySelectedBackends in step with the checkbox
                                  // for this dir.
                                  if (it) {
                                    section.mySelectedBackends.add(dir)
                                  } else {
                                    section.mySelectedBackends.remove(dir)
                                  }
                                })
            }
          }
        }

        section.myWrapper.setContent(content)
      }
    }
  }
}
