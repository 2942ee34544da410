package com.jetbrains.rider.shared.run

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CommandLinesTest {
  @Test
  fun `a raw command line runs its program with piped output, or discards the output when redirection is off`() {
    val piped = SuspendableRawCommandLine(IORedirectionMode.Enabled).withExePath("echo").withParameters("a b")
    val process = piped.createProcess()
    // Trimming drops the line break echo writes after its output.
    assertEquals("a b", process.inputStream.bufferedReader().readText().trim())
    assertEquals(0, process.waitFor())

    val discarded = SuspendableRawCommandLine(IORedirectionMode.Disabled).withExePath("echo").withParameters("a b")
    val silent = discarded.createProcess()
    // The stream is at its end at once, but the program still runs and exits with 0.
    assertEquals(-1, silent.inputStream.read())
    assertEquals(0, silent.waitFor())
  }
}
