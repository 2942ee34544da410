// Stand-in for the IDE platform's class loader of one plugin (PluginLoader's loaders of installed plugin jars are not such).
package com.intellij.ide.plugins.cl

interface PluginAwareClassLoader
