/*
 * Checks that a command writing a lot to standard error before its output still completes and
 * returns that output.
 */
package com.intellij.clouds.docker.devcontainers.cli.agent

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout

/** The CLI agent's run of a command of this machine. */
class CliImplTest {
  @Test
  @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  fun `a command that writes more to stderr than a pipe holds gives its output`() = runBlocking {
    // 200000 bytes exceed a pipe's buffer; the timeout turns a hang into a failure.
    assertEquals("done", CliImpl("sh", this).run("-c", "head -c 200000 /dev/zero >&2; echo done") { it })
  }
}
