package com.intellij.clouds.docker.gateway.json

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.idea.Main
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerJsonFeatureCompletionContributorTest {
  @Test
  fun `completion in a devcontainer json offers the feature ids not yet named, then the chosen feature's options`(@TempDir dir: Path) {
    Main.start()
    val project = runBlocking { ProjectManager.getInstance().openProject(dir) }
    val text = """
      {
        "image": "ubuntu",
        // one feature is named already
        "features": {
          "standin.registry/features/git:2": { "ppa": false, "" },
          ""
        }
      }
    """.trimIndent()
    val json = Files.createDirectories(dir.resolve(".devcontainer")).resolve("devcontainer.json")
    Files.writeString(json, text)
    // Fails here when the virtual file system or PSI does not see the written file.
    val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(json)!!)!!

    // Runs the contributors in their order and stops once one stops the result set. The offset is
    // an index into text: lastIndexOf of the two quotes, plus 1, lands inside the empty key of
    // "features"; indexOf the quotes before " }", plus 1, lands inside the empty key in git's
    // object.
    fun complete(offset: Int): List<String> {
      val parameters = CompletionParameters(file, offset)
      val result = CompletionResultSet()
      for (contributor in CompletionContributor.forParameters(parameters)) {
        contributor.fillCompletionVariants(parameters, result)
        if (result.isStopped) break
      }
      return result.elements.map { it.lookupString }
    }

    // A key of "features": the features the registry has, less git (named in another version)
    assertEquals(listOf("standin.registry/features/node:1"), complete(text.lastIndexOf("\"\"") + 1))
    // A key inside git's object: its options, less the one written
    assertEquals(listOf("version"), complete(text.indexOf("\"\" }") + 1))
  }
}
