/*
 * Enables an action unconditionally: invoking it always returns true.
 */
package com.intellij.spaceport.gateway.rd.list

internal object SpaceGatewayDevEnvComponentVmAdditionalActionClosure : () -> Boolean {

  override fun invoke(): Boolean = true

}
