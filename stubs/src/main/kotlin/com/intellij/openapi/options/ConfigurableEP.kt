// Stand-in for the IDE platform's ConfigurableEP: a settings page registered in plugin.xml
// (applicationConfigurable), made from its instance class on request.
package com.intellij.openapi.options

class ConfigurableEP {
  var instance: String? = null
  var id: String? = null
  var displayName: String? = null
  var parentId: String? = null

  fun createConfigurable(): Configurable? =
    instance?.let { Class.forName(it, true, ConfigurableEP::class.java.classLoader).getDeclaredConstructor().newInstance() as Configurable }
}
