package com.jetbrains.gateway.ssh

import com.intellij.remote.AuthType
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteCredentialsHolder
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions
import java.util.concurrent.TimeUnit

/**
 * The real OpenSSH server, started on 127.0.0.1 with its own configuration and host key, and a test user
 * that logs in with a password or a key. Needs root (to create the user and run sshd), as CI has.
 * The user is this test run's own (named after its process), with a new home: runs in parallel and earlier runs
 * leave nothing on the host for each other. It goes, with its processes and home, when the run ends.
 */
object LocalSshd {
  private const val USER_PREFIX = "gwtest"
  /**
   * The pid suffix makes the name this run's own.
   */
  val USER = USER_PREFIX + ProcessHandle.current().pid()
  const val password: String = "gwtest-password"
  val dir: Path = Files.createTempDirectory("gw-sshd")
  val keyFile: Path = dir.resolve("id_ed25519")
  /**
   * The free port comes from binding port 0 and closing the socket; sshd binds it later.
   */
  val port: Int = ServerSocket(0).use { it.localPort }
  private var process: Process? = null

  @Synchronized
  fun start() {
    // While sshd runs, a later call does nothing; @Synchronized keeps parallel callers from
    // starting two.
    if (process?.isAlive == true) return
    // users of earlier runs that ended without removing theirs, and one of an earlier process with this id
    Files.readAllLines(Path.of("/etc/passwd")).map { it.substringBefore(':') }
      .filter { it == USER || it.startsWith(USER_PREFIX) && it.removePrefix(USER_PREFIX).toLongOrNull()?.let(ProcessHandle::of)?.isPresent == false }
      .forEach(::removeUser)
    run("useradd", "-m", "-s", "/bin/bash", USER)
    // Registered right after useradd, so the user is removed even if a later step throws.
    Runtime.getRuntime().addShutdownHook(Thread { process?.destroy(); process?.waitFor(10, TimeUnit.SECONDS); removeUser(USER) })
    ProcessBuilder("chpasswd").start().apply {
      // chpasswd reads "user:password" lines from stdin; closing the writer ends its input.
      outputStream.bufferedWriter().use { it.write("$USER:$password\n") }
      check(waitFor(30, TimeUnit.SECONDS) && exitValue() == 0) { "chpasswd failed" }
    }
    Files.createDirectories(Path.of("/run/sshd"))
    // -N "" makes a key without a passphrase.
    run("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", dir.resolve("host_key").toString())
    run("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", keyFile.toString())
    // The test key's public half is the only authorized key.
    Files.copy(dir.resolve("id_ed25519.pub"), dir.resolve("authorized_keys"))
    // sshd reads the authorized keys as the user
    Files.setPosixFilePermissions(dir, PosixFilePermissions.fromString("rwxr-xr-x"))
    Files.setPosixFilePermissions(dir.resolve("authorized_keys"), PosixFilePermissions.fromString("rw-r--r--"))
    val config = dir.resolve("sshd_config")
    // StrictModes is off because the key files sit in a temp folder that is not owned by the user.
    Files.writeString(config, """
      Port $port
      ListenAddress 127.0.0.1
      HostKey ${dir.resolve("host_key")}
      PidFile ${dir.resolve("sshd.pid")}
      AuthorizedKeysFile ${dir.resolve("authorized_keys")}
      StrictModes no
      UsePAM no
      PasswordAuthentication yes
      KbdInteractiveAuthentication no
      PubkeyAuthentication yes
      PermitRootLogin no
      AllowUsers $USER
      Subsystem sftp internal-sftp
    """.trimIndent() + "\n")
    // -D keeps sshd in the foreground, so this Process is sshd itself; -e sends its log to stderr,
    // which goes into sshd.log.
    process = ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", config.toString())
      .redirectErrorStream(true).redirectOutput(dir.resolve("sshd.log").toFile()).start()
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
    // Ready once a TCP connect succeeds. It fails early, with the log, if sshd exits, and after 20
    // s otherwise.
    while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
      check(process!!.isAlive) { "sshd exited: " + Files.readString(dir.resolve("sshd.log")) }
      check(System.nanoTime() < deadline) { "sshd did not start" }
      Thread.sleep(100)
    }
  }

  /**
   * The defaults give a working login; callers pass another password or port to get a failing one.
   */
  fun passwordCredentials(password: String = this.password, port: Int = this.port): RemoteCredentials =
    RemoteCredentialsHolder().apply {
      host = "127.0.0.1"
      this.port = port
      userName = USER
      authType = AuthType.PASSWORD
      this.password = password
    }

  fun keyCredentials(): RemoteCredentials =
    RemoteCredentialsHolder().apply {
      host = "127.0.0.1"
      port = this@LocalSshd.port
      userName = USER
      authType = AuthType.KEY_PAIR
      privateKeyFile = keyFile.toString()
    }

  /** Ends the processes of [user] and removes it with its home. */
  private fun removeUser(user: String) {
    // Processes are killed and awaited first, because userdel -r can fail while the user still has
    // processes.
    ProcessHandle.allProcesses().filter { it.info().user().orElse(null) == user }.toList().onEach { it.destroyForcibly() }
      .forEach { runCatching { it.onExit().get(10, TimeUnit.SECONDS) } }
    // check = false: a user that is already gone is no error.
    run("userdel", "-r", user, check = false)
  }

  private fun run(vararg command: String, check: Boolean = true): Int {
    val p = ProcessBuilder(*command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    // Every command gets 60 s; the exit code is checked only when check is true.
    check(p.waitFor(60, TimeUnit.SECONDS)) { "${command.joinToString(" ")} hung" }
    if (check) check(p.exitValue() == 0) { "${command.joinToString(" ")} failed with ${p.exitValue()}" }
    return p.exitValue()
  }
}
