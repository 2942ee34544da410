package com.intellij.platform.ijent.impl.base

import com.intellij.idea.Main
import com.intellij.openapi.components.service
import com.intellij.platform.ijent.IjentSession
import com.intellij.platform.ijent.spi.IjentConnectionStrategy
import com.intellij.platform.ijent.spi.IjentTcpSessionMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import remotedev.standin.ijent.IjentGrpcAgent
import java.net.InetAddress

/**
 * A gRPC session with an IJent agent over TCP (the agent's stand-in answers on this machine). The session's scope runs on
 * the IO threads: when it ends, its finalizer waits on the channel's event loops for a while.
 */
class GrpcIjentSessionTest {
  /**
   * The hash the session expects; the mismatch test checks the exact message built from it.
   */
  private val protocolHash = "f4dbd0a3254bc9987204235ed1543179f841155c7da8722577faaec275314cf2"

  private fun connect(agent: IjentGrpcAgent, mediator: IjentTcpSessionMediator, loginShell: MutableList<String>): IjentSession = runBlocking {
    val strategy = IjentConnectionStrategy.Tcp(IjentConnectionStrategy.Tcp.Config(InetAddress.getLoopbackAddress().hostAddress, agent.port), null, null)
    // The factory records the login shell and returns an empty session, so the tests can check
    // what createLegacy passed.
    createLegacy(strategy, mediator) { _, shell, _, _ -> loginShell.add(shell); object : IjentSession {} }
  }

  @Test
  fun `a session learns the agent's pid and the user's home, and sets the agent's log levels`() {
    Main.start()
    // SupervisorJob keeps one failed child from cancelling the rest of the scope.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    IjentGrpcAgent(protocolHash).use { agent ->
      val mediator = IjentTcpSessionMediator(scope)
      val shell = mutableListOf<String>()
      val session = connect(agent, mediator, shell)

      // The agent runs in this process, so the remote pid is this test's pid.
      assertEquals(ProcessHandle.current().pid(), runBlocking { mediator.remotePid.await() })
      // The factory is called once, with the user's home as its shell argument.
      assertEquals(listOf(System.getProperty("user.home")), shell)
      // The registry maps the session to the scope it runs in.
      assertEquals(scope, service<RunningGrpcIjentSessionsRegistryService>().sessions[session])
      // The agent's log levels are set in exactly one request.
      assertEquals(1, agent.logLevelRequests.size)
    }
    // Cancelled only after the agent is closed, ending the session's scope.
    scope.cancel()
  }

  @Test
  fun `an agent built for another protocol gives no session`() {
    Main.start()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    IjentGrpcAgent("another protocol").use { agent ->
      val shell = mutableListOf<String>()
      val error = assertThrows<IllegalStateException> { connect(agent, IjentTcpSessionMediator(scope), shell) }

      assertEquals("IJent server protocol hash mismatch: expected '$protocolHash', actual ijent binary has 'another protocol'", error.message)
      // On a mismatch the factory is never called.
      assertEquals(emptyList<String>(), shell)
      // Nor is the scope registered for any session.
      assertFalse(scope in service<RunningGrpcIjentSessionsRegistryService>().sessions.values)
    }
    scope.cancel()
  }
}
