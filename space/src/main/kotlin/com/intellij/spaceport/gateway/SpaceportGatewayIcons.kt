package com.intellij.spaceport.gateway

import com.intellij.ui.IconManager
import javax.swing.Icon

/** The connector's icons. */
object SpaceportGatewayIcons {
  object Icons {
    @JvmField val Main_16: Icon = IconManager.getInstance().getIcon("icons/spaceport/main_16.svg", SpaceportGatewayIcons::class.java)
    @JvmField val Main_64: Icon = IconManager.getInstance().getIcon("icons/spaceport/main_64.svg", SpaceportGatewayIcons::class.java)
    @JvmField val EmptyRemoteDev: Icon = IconManager.getInstance().getIcon("icons/spaceport/emptyRemoteDev.svg", SpaceportGatewayIcons::class.java)
    @JvmField val EmptyRemoteDev2: Icon = IconManager.getInstance().getIcon("icons/spaceport/emptyRemoteDev2.svg", SpaceportGatewayIcons::class.java)

    object Ide {
      @JvmField val Vs_code: Icon = IconManager.getInstance().getIcon("icons/spaceport/ide/vs_code.svg", SpaceportGatewayIcons::class.java)
    }
  }
}
