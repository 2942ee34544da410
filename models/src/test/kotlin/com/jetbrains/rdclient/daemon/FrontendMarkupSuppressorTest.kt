/*
 * Checks that a DELETION suppression makes shouldSuppressDeletion true but not
 * shouldSuppressUpdate, and only while the suppression's own lifetime lives.
 */
package com.jetbrains.rdclient.daemon

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FrontendMarkupSuppressorTest {
  @Test
  fun `a deletion suppression holds back deletions, not additions, until its lifetime ends`() {
    val lifetime = LifetimeDefinition()
    val suppressor = FrontendMarkupSuppressor(lifetime)
    val deletion = LifetimeDefinition()

    suppressor.suppress(deletion, MarkupSuppressionKind.DELETION)
    assertTrue(suppressor.shouldSuppressDeletion(null))
    assertFalse(suppressor.shouldSuppressUpdate())

    deletion.terminate()
    assertFalse(suppressor.shouldSuppressDeletion(null))
    // The suppressor's own lifetime is ended last.
    lifetime.terminate()
  }
}
