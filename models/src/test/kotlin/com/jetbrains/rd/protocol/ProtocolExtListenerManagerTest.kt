package com.jetbrains.rd.protocol

import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.rd.createNestedDisposable
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.SolutionModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ProtocolExtListenerManagerTest {
  /**
   * The listener is declared by class name and built by the platform, so the test reads what it
   * saw through its companion.
   */
  class RecordingListener : RootExtListener<SolutionModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: SolutionModel) {
      created.add(Triple(lifetime, session, model))
    }

    companion object {
      val created = mutableListOf<Triple<Lifetime, ClientAppSession, SolutionModel>>()
    }
  }

  private val lifetime = LifetimeDefinition()

  private fun protocolWithListener(listenerEndpoint: String): Pair<Protocol, ClientAppSession> {
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    PluginLoader.loadAll(app)
    // The shared list is cleared so each test sees only its own calls.
    RecordingListener.created.clear()
    RootExtListenerDescriptor.EP_NAME.point.registerExtension(RootExtListenerDescriptor().apply {
      listener = RecordingListener::class.java.name
      endpoint = listenerEndpoint
    }, lifetime.createNestedDisposable())
    val session = ClientAppSessionImpl("frontend", ClientType.FRONTEND)
    val protocol = Protocol("frontend", Serializers(), Identities(IdKind.Client), EdtScheduler, DirectWire.pair().first, lifetime)
    // The manager must exist before the model is first reached.
    ProtocolExtListenerManager(lifetime, session, protocol, "frontend")
    return protocol to session
  }

  @AfterEach
  fun terminate() {
    lifetime.terminate()
  }

  @Test
  fun `a root extension created on the protocol reaches its declared listener with the app session`() {
    val (protocol, session) = protocolWithListener("frontend")

    // First access to solutionModel creates the root extension and notifies the listener.
    val model = protocol.solutionModel

    val (modelLifetime, listenerSession, listenerModel) = RecordingListener.created.single()
    assertSame(model, listenerModel)
    assertSame(session, listenerSession)
    assertTrue(modelLifetime.isAlive)
    lifetime.terminate()
    // The model's lifetime ends with the protocol's.
    assertTrue(!modelLifetime.isAlive)
  }

  @Test
  fun `a listener declared for another endpoint is not told`() {
    // The listener is declared for "backend" while the manager runs as "frontend".
    val (protocol, _) = protocolWithListener("backend")

    protocol.solutionModel

    assertEquals(emptyList<Any>(), RecordingListener.created)
  }
}
