// Stand-in for the IDE platform's start (com.intellij.idea.Main). It does the host's part only:
// reads every META-INF/plugin.xml on the classpath, registers what they declare, makes the
// preloaded services, runs the application-initialized listeners, then hands the command line on: a "scheme://..." link to the
// protocol handler of that scheme, a starter's id (install, uninstall, ...) to that starter; with
// no argument it opens the welcome frame of the registered welcome-frame provider.
package com.intellij.idea

import com.intellij.diagnostic.LoadingState
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.CliResult
import com.intellij.ide.ProtocolHandler
import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.impl.ExtensionsAreaImpl
import com.intellij.openapi.wm.WelcomeFrameProvider
import kotlinx.coroutines.runBlocking
import java.awt.Frame
import javax.swing.SwingUtilities

object Main {
  private val LOG = Logger.getInstance(Main::class.java)
  private val PROTOCOL_HANDLER_EP = ExtensionPointName<ProtocolHandler>("com.intellij.protocolHandler")
  private val APP_STARTER_EP = ExtensionPointName<ApplicationStarter>("com.intellij.appStarter")
  private val WELCOME_FRAME_EP = ExtensionPointName<WelcomeFrameProvider>("com.intellij.welcomeFrameProvider")
  private val APP_INITIALIZED_EP = ExtensionPointName<ApplicationInitializedListener>("com.intellij.applicationInitializedListener")

  @JvmStatic
  fun main(args: Array<String>) {
    start()
    val result = dispatch(args.toList())
    if (result != null) {
      result.message?.let { if (result.returnCode == 0) println(it) else System.err.println(it) }
      if (result.returnCode != 0 && Frame.getFrames().none { it.isVisible }) openWelcomeFrame()
    }
  }

  /** Makes the application and registers every plugin on the classpath; runs the initialized listeners. */
  @JvmStatic
  fun start(): ApplicationImpl {
    (ApplicationManager::class.java.getDeclaredField("ourApplication").apply { isAccessible = true }.get(null) as? ApplicationImpl)?.let { return it }
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    PluginLoader.loadAll(app)
    app.preloadServices()
    LoadingState.setCurrentState(LoadingState.COMPONENTS_LOADED)
    runBlocking {
      for (listener in APP_INITIALIZED_EP.extensionList) {
        runCatching { listener.execute(app.getCoroutineScope()) }.onFailure { LOG.error("Initialized listener failed: $listener", it) }
      }
    }
    return app
  }

  /**
   * Hands the command line on. A link goes to its protocol handler and a starter's id to the starter
   * (each gives its result); no argument opens the welcome frame (result null).
   */
  @JvmStatic
  fun dispatch(args: List<String>): CliResult? {
    val first = args.firstOrNull() ?: run {
      openWelcomeFrame()
      return null
    }
    val schemeEnd = first.indexOf("://")
    if (schemeEnd > 0) {
      val scheme = first.substring(0, schemeEnd)
      val handler = PROTOCOL_HANDLER_EP.extensionList.firstOrNull { it.scheme == scheme }
                    ?: return CliResult(1, "No handler for the $scheme:// links")
      return runBlocking { handler.process(first.substring(schemeEnd + 3)) }
    }
    val starter = APP_STARTER_EP.extensionList.firstOrNull {
      (ExtensionsAreaImpl.attributesOf(APP_STARTER_EP.name, it)["id"] ?: it.commandName) == first
    } ?: return CliResult(1, "Unknown command: $first")
    starter.premain(args)
    runBlocking { starter.start(args) }
    return CliResult.OK
  }

  /** Creates and shows the frame of the first welcome-frame provider that gives one. */
  @JvmStatic
  fun openWelcomeFrame() {
    val open = {
      ApplicationManager.getApplication().messageBus.syncPublisher(AppLifecycleListener.TOPIC).appFrameCreated(emptyList())
      val frame = WELCOME_FRAME_EP.extensionList.firstNotNullOfOrNull { it.createFrame() } ?: error("No welcome frame provider")
      (frame as? java.awt.Window)?.isVisible = true
      LoadingState.setCurrentState(LoadingState.APP_STARTED)
      ApplicationManager.getApplication().messageBus.syncPublisher(AppLifecycleListener.TOPIC).welcomeScreenDisplayed()
    }
    if (SwingUtilities.isEventDispatchThread()) open() else SwingUtilities.invokeAndWait(open)
  }
}
