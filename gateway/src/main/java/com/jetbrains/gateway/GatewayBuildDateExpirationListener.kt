/*
 * On application startup, this checks whether an EAP build is too old or dated too far in the
 * future. If it is, it shows a modal dialog that offers the download page, and then it exits the
 * application. The check is skipped in several cases: when a system property disables it, outside
 * the Gateway platform prefix, for non-EAP builds, in unit test mode, or when running from
 * sources. The dialog and the exit run in a child coroutine on the UI thread, launched from the
 * startup async scope.
 */
package com.jetbrains.gateway

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.BrowserUtil
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.ui.Messages
import com.intellij.util.PlatformUtils
import com.intellij.util.getApplication
import com.jetbrains.gateway.GatewayBundle.message
import java.time.Duration
import kotlinx.coroutines.CoroutineScope

internal class GatewayBuildDateExpirationListener : ApplicationInitializedListener {
  override suspend fun execute(asyncScope: CoroutineScope) {
    // Only the exact string "true" disables the check, and an absent property counts as "false".
    if (System.getProperty(DISABLE_LISTENER_VM_OPTION, "false") == "true") {
      thisLogger().info("Expiration listener is explicitly disabled via $DISABLE_LISTENER_VM_OPTION, will not trigger")
      return
    }

    if (!PlatformUtils.isGateway() || !getApplication().isEAP || getApplication().isUnitTestMode || PluginManagerCore.isRunningFromSources()) return

    // This is negative when the build date lies ahead of the system clock.
    val elapsedMs = System.currentTimeMillis() - ApplicationInfoImpl.getShadowInstance().buildDate.timeInMillis
    val elapsed = Duration.ofMillis(elapsedMs)

    // With the build 31 days old, 31 days exceeds 30, so it is expired. With the build 12 hours
    // ahead, the negated 12 hours is within the 1-day allowance, so it is kept. With the build 2
    // days ahead, it is expired.
    if (
      (elapsed.isNegative && elapsed.negated() > pastTimeTravelAllowance) ||
      elapsed > bestBefore
    ) {
      thisLogger().info("Gateway build date is too old, elapsedMs=${elapsed.toMillis()}")

      val prefix = PlatformUtils.getPlatformPrefix()
      //propose download and exit
      asyncScope.launchChildOnUi {
        try {
          val answer = Messages.showDialog(
            message("gateway.eap.build.expired.dialog.message", prefix, GATEWAY_DOWNLOAD_URL),
            message("gateway.eap.build.expired.dialog.title", prefix),
            arrayOf(
              message("gateway.eap.build.expired.dialog.button.download"),
              message("gateway.eap.build.expired.dialog.button.shutdown"),
            ),
            0,
            null
          )

          // Index 0 is the download button and also the default. Shutdown, or closing the dialog,
          // skips browsing.
          if (answer == 0) {
            BrowserUtil.browse(GATEWAY_DOWNLOAD_URL)
          }
        }
        finally {
          // Running this in finally means the exit happens whatever the user chose, even if
          // showing the dialog throws. invokeLater defers the exit until after the current UI
          // event.
          getApplication().invokeLater {
            getApplication().exit(true, true, false)
          }
        }
      }
    }
  }
  companion object {
    private const val BEST_BEFORE_DAYS = 30L

    private val bestBefore = Duration.ofDays(BEST_BEFORE_DAYS)
    private val pastTimeTravelAllowance = Duration.ofDays(1)

    private const val GATEWAY_DOWNLOAD_URL = "https://www.jetbrains.com/remote-development/gateway/"
    private const val DISABLE_LISTENER_VM_OPTION = "com.jetbrains.gateway.disable.expiration"
  }
}
