// Stand-in for the IDE platform's plugin logos: every plugin gets a blank placeholder of the logo size.
package com.intellij.ide.plugins.newui

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

object PluginLogo {
  @JvmStatic
  fun getIcon(descriptor: IdeaPluginDescriptor, big: Boolean, error: Boolean, disabled: Boolean): Icon =
    EmptyIcon.create(if (big) 80 else 40)
}
