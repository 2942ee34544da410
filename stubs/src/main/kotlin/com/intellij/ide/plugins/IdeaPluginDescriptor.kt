// Stand-in for the IDE platform's IdeaPluginDescriptor: a plugin, installed or offered by a repository.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginDescriptor
import java.nio.file.Path

interface IdeaPluginDescriptor : PluginDescriptor {
  /** The plugin's folder (or jar / classes folder when it sits on the program's class path). */
  val pluginPath: Path
}
