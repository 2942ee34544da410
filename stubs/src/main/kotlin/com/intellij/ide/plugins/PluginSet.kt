// Stand-in for the IDE platform's PluginSet: the loaded plugins as a module graph.
package com.intellij.ide.plugins

class PluginSet(val moduleGraph: ModuleGraph) {
  class ModuleGraph(val nodes: List<IdeaPluginDescriptorImpl>)
}
