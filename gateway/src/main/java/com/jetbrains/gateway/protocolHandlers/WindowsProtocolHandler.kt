/*
 * Registers the Gateway executable as the handler for the jetbrains-gateway URL scheme under the
 * current user's registry classes, and removes those keys again. install creates both keys before
 * setting their values, and uninstall deletes them from the deepest key upward.
 */
package com.jetbrains.gateway.protocolHandlers

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.sun.jna.platform.win32.Advapi32Util
import com.sun.jna.platform.win32.WinNT.KEY_WOW64_64KEY
import com.sun.jna.platform.win32.WinReg.HKEY_CURRENT_USER

object WindowsProtocolHandler {
  private val logger = Logger.getInstance(WindowsProtocolHandler::class.java)

  fun install() {
    registryCreateKey("Software\\Classes\\jetbrains-gateway")
    registryCreateKey("Software\\Classes\\jetbrains-gateway\\shell\\open\\command")
    registrySetStringValue("Software\\Classes\\jetbrains-gateway", "", "\"JetBrains Gateway Protocol\"")
    // The presence of the URL Protocol value is what marks this key as a URL scheme for Windows.
    registrySetStringValue("Software\\Classes\\jetbrains-gateway", "URL Protocol", "\"\"")
    // The open command receives the clicked URL as %1, quoted separately from the quoted
    // executable path.
    registrySetStringValue("Software\\Classes\\jetbrains-gateway\\shell\\open\\command", "", "\"${getInstallationPath()}\" \"%1\"")
  }

  fun uninstall() {
    // A key with subkeys cannot be deleted: the shell subkeys created in install go first.
    Advapi32Util.registryDeleteKey(HKEY_CURRENT_USER, "Software\\Classes\\jetbrains-gateway\\shell\\open\\command")
    Advapi32Util.registryDeleteKey(HKEY_CURRENT_USER, "Software\\Classes\\jetbrains-gateway\\shell\\open")
    Advapi32Util.registryDeleteKey(HKEY_CURRENT_USER, "Software\\Classes\\jetbrains-gateway\\shell")
    Advapi32Util.registryDeleteKey(HKEY_CURRENT_USER, "Software\\Classes\\jetbrains-gateway")
  }

  private fun registryCreateKey(keyName: String) {
    logger.info("Register $keyName...")
    // A false result is only logged, so install goes on when the key already exists.
    val result = Advapi32Util.registryCreateKey(HKEY_CURRENT_USER, keyName, KEY_WOW64_64KEY)
    if (result) {
      logger.info("Success")
    } else {
      logger.info("Can not register key $keyName in HKEY_CURRENT_USER as KEY_WOW64_64KEY, probably the key already exists")
    }
  }

  private fun registrySetStringValue(keyPath: String, name: String, value: String) {
    logger.info("Register $keyPath $name=$value...")
    Advapi32Util.registrySetStringValue(HKEY_CURRENT_USER, keyPath, name, value, KEY_WOW64_64KEY)

    // Check that the value actually was set
    val resultValue = Advapi32Util.registryGetStringValue(HKEY_CURRENT_USER, keyPath, name)
    if (resultValue == value) {
      logger.info("Success")
    }
    else {
      logger.error("Can not set value in $keyPath $name in HKEY_CURRENT_USER as KEY_WOW64_64KEY. Actual value: $resultValue")
    }
  }

  private fun getInstallationPath(): String {
    val binPath = PathManager.getBinPath()
    // Converts forward slashes to backslashes, e.g. C:/Gateway/bin becomes
    // C:\Gateway\bin\gateway64.exe.
    return "${binPath.replace("/", "\\")}\\gateway64.exe"
  }
}
