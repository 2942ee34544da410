/*
 * Works out where the local daemon writes its logs. An environment variable override wins;
 * otherwise a per-OS base directory is chosen and, except on macOS, a fixed JetBrains/Daemon/logs
 * suffix is appended.
 */
package com.jetbrains.gateway.api

import com.intellij.openapi.diagnostic.logger
import com.intellij.util.SystemProperties
import com.intellij.util.system.OS
import java.nio.file.Path
import java.nio.file.Paths

class LocalDaemonLogGuesser {
    companion object {
        private const val LOG_DIRECTORY_ENV = "ENV_JETBRAINS_DAEMON_LOG_DIRECTORY"
        private val logger = logger<LocalDaemonLogGuesser>()
    }

    private fun getFromEnv(): Path? =
        System.getenv(LOG_DIRECTORY_ENV)?.let { Paths.get(it) }

    fun guessDaemonLogDirectory(): Path? {
        val fromEnv = getFromEnv()
        // The override is returned as given, without checking that the directory exists.
        if (fromEnv != null) return fromEnv

        val systemDir = when (OS.CURRENT) {
            OS.Windows -> getSystemDataDirectoryWindows()
            OS.Linux -> getSystemDataDirectoryLinux()
            // macOS returns a complete log path directly, skipping the logging and suffix below;
            // any other unlisted OS yields null.
            OS.macOS -> return getLogDirectoryMacos()
            else -> return null
        }

        logger.info("System data directory is $systemDir")

        return systemDir.resolve("JetBrains").resolve("Daemon").resolve("logs")
    }

    private fun getLogDirectoryMacos(): Path =
        SystemProperties.getUserHome().let(Paths::get).resolve("Library").resolve("Logs").resolve("JetBrains").resolve("Daemon")

    private fun getSystemDataDirectoryLinux(): Path {
        val dataHome = System.getenv("XDG_DATA_HOME")
        // A set XDG_DATA_HOME is used verbatim; otherwise /home/u becomes /home/u/.local/share.
        if (dataHome != null) return Paths.get(dataHome)

        return SystemProperties.getUserHome().let(Paths::get).resolve(".local").resolve("share")
    }

    private fun getSystemDataDirectoryWindows(): Path {
        val fromEnvironment = System.getenv("LOCALAPPDATA")
        if (fromEnvironment != null) return Paths.get(fromEnvironment)

        return SystemProperties.getUserHome().let(Paths::get).resolve("AppData").resolve("Local")
    }
}
