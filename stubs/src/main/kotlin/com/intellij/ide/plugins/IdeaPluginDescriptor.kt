// Stand-in for the IDE platform's IdeaPluginDescriptor: a plugin, installed or offered by a repository.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginDescriptor
import java.nio.file.Path

interface IdeaPluginDescriptor : PluginDescriptor {
  /** The plugin's folder: the one holding its lib/ folder, or its jar or classes folder (a module's target/). */
  val pluginPath: Path
}
