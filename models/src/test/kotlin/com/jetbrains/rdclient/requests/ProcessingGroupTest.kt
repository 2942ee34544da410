package com.jetbrains.rdclient.requests

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ProcessingGroupTest {
  private val document = setOf(RdAbstractDocumentId("a.cs"))
  private val other = setOf(RdAbstractDocumentId("b.cs"))
  private val local = ClientId.defaultLocalId

  @Test
  fun `requests on the same items of one client are processed together, others open a new group`() {
    val first = ProcessingGroup.empty<String>().enqueue("type a", document, local)
    val second = first.enqueue("type b", document, local)
    val otherItems = second.enqueue("save", other, local)

    // Enqueueing onto a group makes handles taken from it earlier return null.
    assertNull(first.tryConsume(), "a handle taken before the group grew is stale")
    assertEquals(listOf("type a", "type b"), second.tryConsume()!!.toList())
    assertEquals(listOf("save"), otherItems.tryConsume()!!.toList())
  }

  @Test
  fun `a request of another client does not join the group`() {
    val mine = ProcessingGroup.empty<String>().enqueue("type a", document, local)
    // The same document under a different client starts a new group, and the earlier handle stays
    // valid.
    val theirs = mine.enqueue("type b", document, ClientId("guest"))

    assertEquals(listOf("type a"), mine.tryConsume()!!.toList())
    assertEquals(listOf("type b"), theirs.tryConsume()!!.toList())
  }
}
