/*
 * Places a login status component in a row, bound to the login view's lifetime and the component's
 * context. Its callback returns navigation to the main Gateway connector screen.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.ui.dsl.builder.Row
import libraries.coroutines.extra.Lifetime

internal class SpaceGatewayLoginComponentCreateLoginViewClosure1x2(
  private val loginViewLifetime: Lifetime,
  private val loginComponent: SpaceGatewayLoginComponent
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.cell(SpaceGatewayLoginStatusComponent(loginViewLifetime, loginComponent.context, loginComponent) {
      loginComponent.navigation.showMainGatewayConnectorScreen()
    })
  }
}
