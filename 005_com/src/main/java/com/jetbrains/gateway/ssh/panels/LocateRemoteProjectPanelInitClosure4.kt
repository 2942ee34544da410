/*
 * Returns null each time it is invoked, as a parameterless function.
 */
package com.jetbrains.gateway.ssh.panels

internal object LocateRemoteProjectPanelInitClosure4 : () -> String? {
   override fun invoke(): String? = null
}
