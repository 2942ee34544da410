package com.jetbrains.gateway.api;

import com.intellij.openapi.extensions.ExtensionPointListener;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.extensions.PluginDescriptor;
import com.jetbrains.rd.util.lifetime.Lifetime;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Component;
import java.util.AbstractList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * A way to reach a remote machine, shown as a tile on the welcome screen (extension point
 * com.jetbrains.gateway.connector).
 */
public interface GatewayConnector {
  ExtensionPointName<GatewayConnector> EP = ExtensionPointName.create("com.jetbrains.gateway.connector");

  /** The available connectors, read anew on every access. */
  List<GatewayConnector> connectors = new AbstractList<>() {
    // Each get and size reads the extension list again, so size() and a later get(i) can disagree
    // if connectors change in between.
    @Override
    public GatewayConnector get(int index) { return getConnectors().get(index); }

    @Override
    public int size() { return getConnectors().size(); }
  };

  static ExtensionPointName<GatewayConnector> getEP() { return EP; }

  static List<GatewayConnector> getConnectors() { return getConnectors(false); }

  /** With includeUnavailable, also the connectors whose isAvailable() is false. */
  static List<GatewayConnector> getConnectors(boolean includeUnavailable) {
    // isAvailable() is called on every connector at each call; the result is a new unmodifiable
    // list.
    return includeUnavailable ? EP.getExtensionList() : EP.getExtensionList().stream().filter(GatewayConnector::isAvailable).toList();
  }

  /** Calls listener with each connector that is added or removed, and the plugin that brings it. */
  static void onConnectorsChange(BiConsumer<GatewayConnector, PluginDescriptor> listener) {
    // Added and removed both call the same listener, which cannot tell them apart. With no parent
    // disposable the listener stays for the extension point's lifetime.
    EP.addExtensionPointListener(new ExtensionPointListener<>() {
      @Override
      public void extensionAdded(@NotNull GatewayConnector extension, @NotNull PluginDescriptor pluginDescriptor) {
        listener.accept(extension, pluginDescriptor);
      }

      @Override
      public void extensionRemoved(@NotNull GatewayConnector extension, @NotNull PluginDescriptor pluginDescriptor) {
        listener.accept(extension, pluginDescriptor);
      }
    }, null);
  }

  @NotNull Icon getIcon();

  @NotNull String getTitle();

  @Nullable String getDescription();

  @NotNull String getActionText();

  default @Nullable JComponent getTitleAdornment() { return null; }

  default @Nullable String getDocumentationLink() { return null; }

  default @Nullable GatewayConnectorDocumentation getDocumentationAction() { return null; }

  /**
   * The default id is the class name, so renaming the class changes the id.
   */
  default @NotNull String getConnectorId() { return getClass().getName(); }

  default boolean isAvailable() { return true; }

  /** Runs when the welcome screen is built. */
  default void initProcedure() {}

  @NotNull GatewayConnectorView createView(@NotNull Lifetime lifetime);

  /** The connector's recent connections, or null when it keeps none. */
  default @Nullable GatewayRecentConnections getRecentConnections(@NotNull Function1<? super Component, Unit> setContentCallback) {
    return null;
  }
}
