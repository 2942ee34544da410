package com.jetbrains.gateway

import com.intellij.ide.CliResult
import com.intellij.idea.Main
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.TestDialogManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** jetbrains-gateway:// links as the start hands them to the protocol handlers. */
class LinkTest {
  @BeforeEach
  fun start() {
    Main.start()
  }

  @AfterEach
  fun reset() {
    TestDialogManager.setTestDialog(null)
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

  @Test
  fun `a connect link that no installed provider takes ends in the warning`() {
    val dialogs = mutableListOf<String>()
    TestDialogManager.setTestDialog { dialogs.add(it); Messages.OK }

    val result = open("jetbrains-gateway://connect#type=nothing&host=h")

    assertEquals(1, result.returnCode)
    assertEquals(listOf(GatewayBundle.message("protocol.unknown.connection.provider")), dialogs)
  }
}
