package com.jetbrains.gateway.ssh

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ssh.AuthFailSshTransportException
import com.intellij.ssh.SshTransportException
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.net.ServerSocket
import java.time.Duration

/**
 * Plain SSH credentials against the local sshd, with no wizard or deploy involved.
 */
class SshConnectionTest {
  companion object {
    @JvmStatic
    @BeforeAll
    fun startSshd() = LocalSshd.start()
  }

  @Test
  fun `connects with password or key, detects the OS and runs commands`() {
    val credentials = LocalSshd.passwordCredentials()
    assertEquals(OSKind.Linux, credentials.guessRemoteOS())
    assertEquals(RemoteCredentialsShellType.POSIX, credentials.getShell().type)
    assertEquals(LocalSshd.USER, credentials.execCmdAssertSucceed("whoami").trim())
    assertEquals("/home/${LocalSshd.USER}", LocalSshd.keyCredentials().homeDir.trim())

    val lifetime = LifetimeDefinition()
    try {
      // With dialogs off, a missing credential fails instead of prompting.
      val executor: HostCommandExecutor = SshCommandExecutor(credentials, allowDialogs = false)
      val command = runBlocking {
        // The script writes to both streams and exits with 3; without merging, stdout and stderr
        // arrive separately.
        executor.executeCommand(
          lifetime, ShellArgument.PlainText("sh"), ShellArgument.PlainText("-c"), ShellArgument.PlainText("echo out; echo err >&2; exit 3"),
          mergeStderrIntoStdout = false, useTty = false, stringifier = { args -> args.joinToString(" ") { "'${it.rawValue}'" } })
      }
      val streams = command.extractStreams()
      assertEquals("out", streams.stdout.bufferedReader().readText().trim())
      assertEquals("err", streams.stderr.bufferedReader().readText().trim())
      // await gives true only if the command ends within 10 s; the exit code is read after it.
      assertEquals(true, runBlocking { command.await(Duration.ofSeconds(10)) })
      assertEquals(3, command.exitCode)
    }
    finally {
      // The lifetime ends even when an assertion fails, so the command's session is not left open.
      lifetime.terminate()
    }
  }

  // the password prompt of the program, if one is registered, is cancelled
  @BeforeEach
  fun cancelPrompts() = DialogWrapper.setTestHandler { it.doCancelAction() }

  @AfterEach
  fun showPrompts() = DialogWrapper.setTestHandler(null)

  @Test
  fun `wrong password fails authentication`() {
    assertThrows(AuthFailSshTransportException::class.java) { LocalSshd.passwordCredentials(password = "wrong").guessRemoteOS() }
  }

  @Test
  fun `unreachable port fails to connect`() {
    // Port 0 picks a free port, and use closes it again, so nothing listens there.
    val closedPort = ServerSocket(0).use { it.localPort }
    val e = assertThrows(SshTransportException::class.java) { LocalSshd.passwordCredentials(port = closedPort).guessRemoteOS() }
    // A refused connection must not be reported as an authentication failure.
    assert(e !is AuthFailSshTransportException)
  }
}
