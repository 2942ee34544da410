// Stand-in for the IDE platform's ComponentManager: where services and the message bus live.
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.util.messages.MessageBus;

public interface ComponentManager extends UserDataHolder, Disposable {
  <T> T getService(Class<T> serviceClass);
  <T> T getServiceIfCreated(Class<T> serviceClass);
  MessageBus getMessageBus();
  boolean isDisposed();
  /** A component of this manager: here its service of that class. */
  default <T> T getComponent(Class<T> componentClass) { return getService(componentClass); }
  default com.intellij.openapi.extensions.ExtensionsArea getExtensionArea() { return com.intellij.openapi.extensions.impl.ExtensionsAreaImpl.INSTANCE; }

  /** Makes an instance of the class of that name, loaded by the plugin, with its no-argument constructor. */
  @SuppressWarnings("unchecked")
  default <T> T instantiateClass(String className, com.intellij.openapi.extensions.PluginDescriptor pluginDescriptor) {
    try {
      return (T)com.intellij.openapi.extensions.impl.ExtensionPointImpl.Companion.instantiate(Class.forName(className, true, pluginDescriptor.getPluginClassLoader()));
    }
    catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
  }
}
