package com.intellij.clouds.docker.gateway.git

import com.intellij.clouds.docker.gateway.ijent.IjentGitDoGitCloneWithAuthClosure2x1
import com.intellij.idea.Main
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.platform.ijent.IjentChildProcess
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.components.JBTextField
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Container
import javax.swing.JCheckBox

class DefaultGitHttpsGuiAuthenticatorTest {
  @AfterEach
  fun resetDialogs() = DialogWrapper.setTestHandler(null)

  private fun Component.all(): Sequence<Component> = sequenceOf(this) + ((this as? Container)?.components?.asSequence()?.flatMap { it.all() } ?: emptySequence())

  /** A git clone in the container that prints its prompts for a repository behind a login. */
  private class GitAsking(vararg prompts: String) : IjentChildProcess {
    override val pid = 1L
    override val stdin = Channel<ByteArray>(Channel.UNLIMITED)
    override val stdout = Channel<ByteArray>(Channel.UNLIMITED).apply { prompts.forEach { trySend(it.toByteArray()) }; close() }
    override val stderr = Channel<ByteArray>().apply { close() }
    override val exitCode = CompletableDeferred(0)
    override suspend fun kill() {}
  }

  @Test
  fun `credentials entered once with Remember answer the next clone's prompts without asking`() = runBlocking {
    Main.start()
    var dialogs = 0
    DialogWrapper.setTestHandler { dialog ->
      dialogs++
      val fields = dialog.contentPanel.all().toList()
      fields.filterIsInstance<JBPasswordField>().single().text = "secret"
      fields.filterIsInstance<JBTextField>().first { it !is JBPasswordField }.text = "alice"
      fields.filterIsInstance<JCheckBox>().single().isSelected = true
      dialog.okAction.actionPerformed(null)
    }

    // The first clone asks in a dialog; the next one finds the user and the remembered password
    repeat(2) {
      val git = GitAsking("Username for 'http://127.0.0.1:8929': ", "Password for 'http://alice@127.0.0.1:8929': ")
      IjentGitDoGitCloneWithAuthClosure2x1(git, null, GitHttpsGuiAuthenticator.getInstance(null)).invoke(this)
      git.stdin.close()
      assertEquals(listOf("alice\n", "secret\n"), git.stdin.toList().map { String(it) })
    }
    assertEquals(1, dialogs)
  }
}
