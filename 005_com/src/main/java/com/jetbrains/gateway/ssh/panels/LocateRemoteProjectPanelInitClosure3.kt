/*
 * Returns an empty string, never null, each time it is invoked.
 */
package com.jetbrains.gateway.ssh.panels

internal object LocateRemoteProjectPanelInitClosure3: () -> String {
   override fun invoke(): String = ""
}
