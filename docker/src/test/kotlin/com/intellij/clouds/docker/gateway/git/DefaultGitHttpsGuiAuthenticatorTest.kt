package com.intellij.clouds.docker.gateway.git

import com.intellij.idea.Main
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.components.JBTextField
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Container

class DefaultGitHttpsGuiAuthenticatorTest {
  @AfterEach
  fun resetDialogs() = DialogWrapper.setTestHandler(null)

  private fun Component.all(): Sequence<Component> = sequenceOf(this) + ((this as? Container)?.components?.asSequence()?.flatMap { it.all() } ?: emptySequence())

  @Test
  fun `credentials entered once for an https repository are found again for the next clone without asking`() = runBlocking {
    Main.start()
    val url = "https://git.example.org/team/app.git"
    var dialogs = 0
    DialogWrapper.setTestHandler { dialog ->
      dialogs++
      val fields = dialog.contentPanel.all().toList()
      fields.filterIsInstance<JBPasswordField>().single().text = "secret"
      fields.filterIsInstance<JBTextField>().first { it !is JBPasswordField }.text = "alice"
      dialog.okAction.actionPerformed(null)
    }

    val first = GitHttpsGuiAuthenticator.getInstance(null)
    assertEquals("alice", first.provideUsername(url))
    assertEquals("secret", first.providePassword("https://alice@git.example.org/team/app.git"))

    // A new clone of the same repository: the user and the remembered password need no dialog.
    val second = GitHttpsGuiAuthenticator.getInstance(null)
    assertEquals("alice", second.provideUsername(url))
    assertEquals("secret", second.providePassword("https://alice@git.example.org/team/app.git"))
    assertEquals(1, dialogs)
  }
}
