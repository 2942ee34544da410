/*
 * Wraps dev container advanced settings as typed properties that read AdvancedSettings on every
 * access, so no value is cached; a startup listener also turns on native project opening once per
 * application on IDEA Ultimate.
 */
package com.intellij.clouds.docker.gateway

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.util.RunOnceUtil
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.util.PlatformUtils
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object DevcontainersAdvancedSettings {
  val useFastClone: Boolean
    get() {
      // Falls back to true when the setting cannot be read
      return runCatching { AdvancedSettings.getBoolean("dev.containers.fast.clone") }.getOrElse { true }
    }

  val alwaysUseLatestBackend: Boolean
    get() {
      // Unlike useFastClone, a failed read here is not caught and passes to the caller.
      return AdvancedSettings.getBoolean("dev.containers.always.use.latest.backend")
    }

  var showConnectionNotificationOnTimeout: Boolean
    get() {
      return AdvancedSettings.getBoolean("dev.containers.show.connection.notification.on.timeout")
    }
    set(value) {
      AdvancedSettings.setBoolean("dev.containers.show.connection.notification.on.timeout", value)
    }

  class NativeProjectOpenSetter : ApplicationInitializedListener {
    override suspend fun execute() {
      if (PlatformUtils.isIdeaUltimate()) {
        // The run-once key keeps this default from overwriting a user's later choice on subsequent
        // startups.
        RunOnceUtil.runOnceForApp("set.default.devcontainer.project.open.action") {
          AdvancedSettings.setBoolean("open.devcontainer.projects.natively", true)
        }
      }
    }
  }
}
