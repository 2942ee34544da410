package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.DockerAgent
import com.intellij.idea.Main
import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerRequiredPluginsInstallerTest {
  @Test
  fun `a project in a dev container whose devcontainer json names plugins gets the installer's notification`(@TempDir engine: Path) = runBlocking {
    // Set before Main.start and the agent, so the engine keeps its files under the temporary
    // folder; hostPath below gives a container path's place in it.
    System.setProperty("docker.standin.root", engine.toString())
    Main.start()
    val agent = DockerAgent.createInstance(this)
    val container = agent.createContainer(agent.pullImage("mcr.microsoft.com/devcontainers/base:ubuntu"), "plugins", emptyList())
    val projectDir = container.hostPath("/IdeaProjects/app")
    Files.createDirectories(projectDir.resolve(".devcontainer"))
    // A comment, a trailing comma and a blank id, as devcontainer JSON allows; only the real id is
    // checked.
    Files.writeString(projectDir.resolve(".devcontainer/devcontainer.json"), """
      {
        // the IDE needs this plugin
        "image": "mcr.microsoft.com/devcontainers/base:ubuntu",
        "customizations": { "jetbrains": { "plugins": ["org.example.required", " "] } },
      }
    """.trimIndent())
    val shown = mutableListOf<Notification>()
    // Subscribed before the project opens, so a notification sent while it opens is caught; the
    // connection is never closed.
    ApplicationManager.getApplication().messageBus.connect().subscribe(Notifications.TOPIC, object : Notifications {
      override fun notify(notification: Notification) { shown.add(notification) }
    })

    // Exactly one notification of group Devcontainers must have been sent by the time this
    // returns.
    ProjectManager.getInstance().openProject(projectDir)

    // No plugin repository is reachable here, so the installer names the missing plugin ids.
    val notification = shown.single { it.groupId == "Devcontainers" }
    assertEquals(DockerGatewayBundle.message("devcontainer.required.plugins.offline.title"), notification.title)
    // The content is shown when the assertion fails.
    assertTrue("org.example.required" in notification.content, notification.content)
  }
}
