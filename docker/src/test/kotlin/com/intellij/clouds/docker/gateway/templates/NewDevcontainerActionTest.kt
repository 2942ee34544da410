/*
 * Tests creating a dev container. Running the action on a folder of an opened project must write
 * devcontainer.json from the chosen template and open it. Separately, a template's nested files
 * must be copied with their option placeholders replaced.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.intellij.ide.actions.OpenFileAction
import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.vfs.LocalFileSystem
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Toolkit
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities
import kotlin.concurrent.thread

class NewDevcontainerActionTest {
  /**
   * Clears the dialog test handler so that this test's handler can't answer a later test's
   * dialogs.
   */
  @AfterEach
  fun tearDown() = DialogWrapper.setTestHandler(null)

  @Test
  fun `a new dev container from the chosen template is written into the selected folder and opened`(@TempDir dir: Path) {
    Main.start()
    val project = runBlocking { ProjectManager.getInstance().openProject(dir) }
    // The chooser loads the templates; its OK takes the chosen one with its options' defaults
    DialogWrapper.setTestHandler { dialog ->
      val loop = Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
      thread {
        while (!dialog.okAction.isEnabled) Thread.sleep(100)
        loop.exit()
      }
      loop.enter()
      dialog.okAction.actionPerformed(null)
    }
    val folder = LocalFileSystem.getInstance().findFileByNioFile(dir)!!
    val event = AnActionEvent.createFromDataContext("test", null, DataContext.of(mapOf(
      CommonDataKeys.PROJECT.name to project, CommonDataKeys.VIRTUAL_FILE_ARRAY.name to arrayOf(folder))))

    // Actions run on the event dispatch thread, so the call waits there for the action to finish.
    SwingUtilities.invokeAndWait { ActionManager.getInstance().getAction("Dev.Container.New").actionPerformed(event) }

    val opened = OpenFileAction.lastOpened!!.toNioPath()
    assertEquals(dir.resolve(".devcontainer/devcontainer.json"), opened)
    // The template's options are put in with their defaults
    val text = Files.readString(opened)
    // The image must come from the template, and no templateOption placeholder may remain.
    assertTrue(text.contains("\"image\": \"mcr.microsoft.com/devcontainers/") && !text.contains("templateOption"), text)
  }

  @Test
  fun `a template's files in folders nested in folders are copied with its options put in`(@TempDir dir: Path) {
    val setup = Files.createDirectories(dir.resolve("template/.devcontainer/scripts/setup"))
    // The escaped dollar keeps the placeholder literal; with option version set to 3.12, the line
    // must become echo 3.12.
    Files.writeString(setup.resolve("install.sh"), "echo \${templateOption:version}")
    val target = Files.createDirectories(dir.resolve("project/.devcontainer"))

    DevcontainerTemplateModelProvider().copyFilesAndSubstituteOptions(dir.resolve("template/.devcontainer"), target, mapOf("version" to "3.12"),
                                                                      TemplateData("python", "Python", null, null, null, emptyList()), false)

    assertEquals("echo 3.12", Files.readString(target.resolve("scripts/setup/install.sh")))
  }
}
