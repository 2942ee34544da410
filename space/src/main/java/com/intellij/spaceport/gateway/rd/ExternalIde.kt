/*
 * Lists the external IDEs on offer, each with an id, a display name and an icon.
 */
package com.intellij.spaceport.gateway.rd

import com.intellij.spaceport.gateway.SpaceportGatewayIcons
import javax.swing.Icon

enum class ExternalIde(val id: String, val ideName: String, val icon: Icon) {
    VS_CODE("VSC", "Visual Studio Code", SpaceportGatewayIcons.Icons.Ide.Vs_code)
}
