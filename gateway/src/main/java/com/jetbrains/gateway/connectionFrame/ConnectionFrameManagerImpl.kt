/*
 * Tracks the connection frames opened for Gateway handles and closes or resets the welcome screen
 * once a connection is made. Each create call registers one frame under the handle's lifetime. get
 * returns a copy of that list, which ConnectionFrame uses to decide whether it is the last frame
 * left.
 */
package com.jetbrains.gateway.connectionFrame

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeFrame
import com.jetbrains.rd.util.addUnique

import java.util.concurrent.ConcurrentHashMap

internal class ConnectionFrameManagerImpl : GatewayConnectionFrameManager {
  private val frames = mutableListOf<Disposable>()
  /**
   * Concurrent set of the client handles that already have a frame; an entry is dropped again when
   * its handle's lifetime ends.
   */
  private val usedHandles = ConcurrentHashMap<ThinClientHandle, Unit>().keySet(Unit)


  override fun create(handle: GatewayConnectionHandle) {
    handle.clientHandle?.let { clientHandle ->
      if (!usedHandles.add(clientHandle)) return
      handle.lifetime.onTerminationOrNow {
        usedHandles.remove(clientHandle)
      }
    }
    ThreadingAssertions.assertEventDispatchThread()

    logger.debug("Create connection frame for ${handle.title}")

    handle.lifetime.onTermination {
      logger.debug("Close connection frame for ${handle.title}")
    }

    // A frame supplied by the handle takes precedence over the default ConnectionFrame.
    val frame = handle.customConnectionFrame() ?: ConnectionFrame(handle)
    frames.addUnique(handle.lifetime, frame)
  }

  override fun closeWelcomeFrame() {
    ThreadingAssertions.assertEventDispatchThread()
    if (Registry.`is`("gateway.close.welcome.frame.after.connection")) {
      WelcomeFrame.getInstance().let {
        it as GatewayWelcomeFrame
        it.close()
      }
    } else {
      GatewayUI.getInstance().reset()
    }
  }

  fun get(): List<Disposable> {
    return frames.toList()
  }

  companion object {
    private val logger = Logger.getInstance(ConnectionFrameManagerImpl::class.java)
  }
}
