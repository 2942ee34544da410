package com.jetbrains.gateway

import com.intellij.ide.CliResult
import com.intellij.idea.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** jetbrains-gateway:// links as the start hands them to the protocol handlers. */
class LinkTest {
  @BeforeEach
  fun start() {
    Main.start()
  }

  private fun open(link: String): CliResult = Main.dispatch(listOf(link))!!

  @Test
  fun `the old scheme answers with the hint at the new one`() {
    val result = open("jetbrainsgateway://x")
    assertEquals(0, result.returnCode)
    assertEquals("Invalid URL: 'jetbrainsgateway://x'; should start with 'jetbrains-gateway://'", result.message)
  }

  @Test
  fun `a link without a connector is refused`() {
    val result = open("jetbrains-gateway://")
    assertEquals(1, result.returnCode)
    assertEquals(GatewayBundle.message("protocol.no.connector", ""), result.message)
  }

  @Test
  fun `a link to a connector no handler takes is refused`() {
    val result = open("jetbrains-gateway://nothing/x")
    assertEquals(1, result.returnCode)
    assertEquals(GatewayBundle.message("protocol.unknown.connector", "nothing"), result.message)
  }
}
