package com.jetbrains.gateway

import com.intellij.idea.Main
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/** The expiration check of EAP builds, in a launcher started with the build info of an EAP build made 40 days ago. */
class GatewayBuildDateExpirationTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Returns the child's exit code and the text of its idea.log, which is empty if no log was
   * written.
   */
  private fun startExpiredEap(vararg vmOptions: String): Pair<Int, String> {
    val info = Files.createDirectories(dir.resolve("info"))
    // The build date is 40 days back, written in whole seconds.
    Files.writeString(info.resolve("build-info.properties"), """
      build.number=GW-252.1
      build.version=2025.2
      build.name=Remote Development Launcher
      build.date=${Instant.now().minus(40, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)}
      build.eap=true
    """.trimIndent())
    val logs = dir.resolve("log")
    // The info folder comes before the test class path, so class-path lookups find this
    // build-info.properties first.
    val process = ProcessBuilder(listOf(File(System.getProperty("java.home"), "bin/java").path, "-Djava.awt.headless=true",
                                        "-Duser.home=${System.getProperty("user.home")}", "-Didea.log.path=$logs", "-Didea.config.path=${dir.resolve("config")}",
                                        "-Didea.system.path=${dir.resolve("system")}", *vmOptions,
                                        "-cp", info.toString() + File.pathSeparator + System.getProperty("java.class.path"),
                                        ExpiredEapStart::class.java.name))
      .redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start()
    // 60 s is ample, since ExpiredEapStart exits by itself about 5 s after its start.
    assertTrue(process.waitFor(60, TimeUnit.SECONDS))
    val log = logs.resolve("idea.log").takeIf { Files.exists(it) }?.let { Files.readString(it) } ?: ""
    return process.exitValue() to log
  }

  @Test
  fun `an expired EAP build offers the download and shuts down`() {
    val (exitCode, log) = startExpiredEap()
    // 0 means the dialog's answer shut the launcher down before the sleep ran out and
    // exitProcess(3) ran.
    assertEquals(0, exitCode, log)
    assertTrue(log.contains("build date is too old"), log)
  }

  @Test
  fun `the VM option turns the check off`() {
    val (exitCode, log) = startExpiredEap("-Dcom.jetbrains.gateway.disable.expiration=true")
    // 3 is ExpiredEapStart's own exit after its sleep, so nothing shut it down.
    assertEquals(3, exitCode, log)
    assertTrue(log.contains("Expiration listener is explicitly disabled"), log)
  }
}

/** The launcher's start; the expiration dialog is answered "Shut down". Exit code 3 when nothing shuts it down. */
object ExpiredEapStart {
  @JvmStatic
  fun main(args: Array<String>) {
    TestDialogManager.setTestDialog(TestDialog { 1 })
    Main.start()
    // The time the expiration check gets to shut the process down with another code.
    Thread.sleep(5_000)
    exitProcess(3)
  }
}
