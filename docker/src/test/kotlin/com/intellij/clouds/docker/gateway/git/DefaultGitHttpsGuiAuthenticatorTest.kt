package com.intellij.clouds.docker.gateway.git

import com.intellij.clouds.docker.gateway.ijent.IjentGitDoGitCloneWithAuthClosure2x1
import com.intellij.clouds.docker.gateway.ui.stages.setup.getHeadBranch
import com.intellij.clouds.docker.gateway.ui.stages.setup.getRemoteGitBranches
import com.intellij.idea.Main
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.platform.ijent.IjentChildProcess
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.components.JBTextField
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Container
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.Base64
import javax.swing.JCheckBox

/**
 * Answers every login dialog itself and counts them; the handler is reset after each test so no
 * other test gets it.
 */
class DefaultGitHttpsGuiAuthenticatorTest {
  @AfterEach
  fun resetDialogs() = DialogWrapper.setTestHandler(null)

  /**
   * The component followed by every nested component, depth first, so fields inside sub-panels are
   * found too.
   */
  private fun Component.all(): Sequence<Component> = sequenceOf(this) + ((this as? Container)?.components?.asSequence()?.flatMap { it.all() } ?: emptySequence())

  /** The login dialogs asked, each answered as alice with Remember ticked. */
  private var dialogs = 0

  private fun answerLogins() = DialogWrapper.setTestHandler { dialog ->
    dialogs++
    val fields = dialog.contentPanel.all().toList()
    // single() fails the test when the dialog has no password field, or more than one, and
    // likewise for the checkbox.
    fields.filterIsInstance<JBPasswordField>().single().text = "secret"
    fields.filterIsInstance<JBTextField>().first { it !is JBPasswordField }.text = "alice"
    fields.filterIsInstance<JCheckBox>().single().isSelected = true
    // Presses OK without an event, so the dialog closes with the entered values.
    dialog.okAction.actionPerformed(null)
  }

  /** A git clone in the container that prints its prompts for a repository behind a login. */
  private class GitAsking(vararg prompts: String) : IjentChildProcess {
    override val pid = 1L
    /**
     * Unbounded, so the answers written to it never suspend; the test reads them only after
     * closing it.
     */
    override val stdin = Channel<ByteArray>(Channel.UNLIMITED)
    /**
     * The prompts are queued and the channel closed before the clone starts, so the reader sees
     * both and then the end of output.
     */
    override val stdout = Channel<ByteArray>(Channel.UNLIMITED).apply { prompts.forEach { trySend(it.toByteArray()) }; close() }
    override val stderr = Channel<ByteArray>().apply { close() }
    /**
     * Already completed with 0, as if the clone had finished successfully.
     */
    override val exitCode = CompletableDeferred(0)
    override suspend fun kill() {}
  }

  /**
   * Name and email are passed per command so the commit works without any git configuration; a
   * non-zero exit fails the test.
   */
  private fun git(dir: java.nio.file.Path, vararg args: String) =
    assertEquals(0, ProcessBuilder(listOf("git", "-c", "user.name=t", "-c", "user.email=t@t") + args).directory(dir.toFile()).inheritIO().start().waitFor())

  @Test
  fun `a repository behind a login lists its branches with the login asked once`() = runBlocking {
    Main.start()
    // A repository served over HTTP (git's plain file protocol) only with alice's login
    val repo = Files.createTempDirectory("login-repo")
    git(repo, "init", "-q", "-b", "main")
    git(repo, "commit", "-q", "--allow-empty", "-m", "first")
    git(repo, "branch", "dev")
    // Writes the ref list as plain files, which git's HTTP client reads when the server has no git
    // backend.
    git(repo, "update-server-info")
    // Port 0 takes any free port; the URL below reads it back.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Maps /repo.git/... onto the repository's .git folder, and answers any request without
    // alice:secret with 401 and a Basic challenge, which makes git ask for a login.
    server.createContext("/") { exchange ->
      val file = repo.resolve(".git" + exchange.requestURI.path.removePrefix("/repo.git"))
      if (exchange.requestHeaders.getFirst("Authorization") != "Basic " + Base64.getEncoder().encodeToString("alice:secret".toByteArray())) {
        exchange.responseHeaders.add("WWW-Authenticate", "Basic realm=\"git\"")
        exchange.sendResponseHeaders(401, -1)
      }
      else if (Files.isRegularFile(file)) {
        exchange.sendResponseHeaders(200, Files.size(file))
        Files.copy(file, exchange.responseBody)
      }
      else exchange.sendResponseHeaders(404, -1)
      exchange.close()
    }
    server.start()
    answerLogins()
    try {
      val url = "http://127.0.0.1:${server.address.port}/repo.git"
      // The setup stage lists the branches and HEAD at once: one dialog; the remembered login then asks nothing
      val head = async { getHeadBranch(url) }
      // getHeadBranch runs alongside this listing, so both want the login at the same time; still
      // one dialog is expected.
      assertEquals(listOf("dev", "main"), getRemoteGitBranches(url))
      assertEquals("main", head.await())
      assertEquals(listOf("dev", "main"), getRemoteGitBranches(url))
      assertEquals(1, dialogs)
    }
    finally {
      server.stop(0)
    }
  }

  @Test
  fun `credentials entered once with Remember answer the next clone's prompts without asking`() = runBlocking {
    Main.start()
    answerLogins()

    // The first clone asks in a dialog; the next one finds the user and the remembered password
    repeat(2) {
      val git = GitAsking("Username for 'http://127.0.0.1:8929': ", "Password for 'http://alice@127.0.0.1:8929': ")
      // The closure reads the prompts from stdout and writes each answer to stdin.
      IjentGitDoGitCloneWithAuthClosure2x1(git, null, GitHttpsGuiAuthenticator.getInstance(null)).invoke(this)
      // Closing stdin lets toList() end after the answers already sent.
      git.stdin.close()
      assertEquals(listOf("alice\n", "secret\n"), git.stdin.toList().map { String(it) })
    }
    assertEquals(1, dialogs)
  }
}
