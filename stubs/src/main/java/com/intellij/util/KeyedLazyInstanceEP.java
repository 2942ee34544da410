// Stand-in for the IDE platform's KeyedLazyInstanceEP: an extension bean naming its class by a key; the instance is
// made on first use, loaded by the plugin that declared it.
package com.intellij.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.PluginAware;
import com.intellij.openapi.extensions.PluginDescriptor;

public class KeyedLazyInstanceEP<T> implements PluginAware {
  public String key;
  public String implementationClass;
  private PluginDescriptor pluginDescriptor;
  private T instance;

  public PluginDescriptor getPluginDescriptor() { return pluginDescriptor; }

  @Override
  public void setPluginDescriptor(PluginDescriptor pluginDescriptor) { this.pluginDescriptor = pluginDescriptor; }

  public synchronized T getInstance() {
    if (instance == null) instance = ApplicationManager.getApplication().instantiateClass(implementationClass, pluginDescriptor);
    return instance;
  }
}
