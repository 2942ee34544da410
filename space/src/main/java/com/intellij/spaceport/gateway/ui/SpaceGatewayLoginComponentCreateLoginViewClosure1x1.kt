/*
 * Renders the login page title row as a bold h3 label carrying the icon16() icon and the
 * login.page.title text, both fetched through the login component's delegated context.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.ui.dsl.builder.Row
import com.intellij.util.ui.JBFont

internal class SpaceGatewayLoginComponentCreateLoginViewClosure1x1(
  private val loginComponent: SpaceGatewayLoginComponent
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(loginComponent.bundle().message("login.page.title"))
      .applyToComponent {
        icon = loginComponent.icon16()
        font = JBFont.h3().asBold()
      }
  }
}
