/*
 * Returns null each time it is invoked, as a parameterless function.
 */
package com.jetbrains.gateway.ssh.panels

internal object LocateRemoteProjectPanelInitClosure : () -> String? {
   override fun invoke(): String? = null
}
