// Stand-in for the platform build's IJent download: which plugin hosts the IJent binaries for which machine.
// Keys are "<pluginId>-<os>-<arch>" of the machine the IDE runs on; values the binaries the plugin's folder holds.
// Here one plugin, the IJent stand-in's, hosts the binary for this machine (a Linux of either processor).
package com.intellij.platform.commercial.dependencies;

import java.util.List;
import java.util.Map;

public final class IjentDownloader {
  private IjentDownloader() {
  }

  public static final String STANDIN_PLUGIN_ID = "remotedev.standin.ijent";

  public static final Map<String, List<String>> binaryFilePluginResources = Map.of(
    STANDIN_PLUGIN_ID + "-linux-x86_64", List.of("ijent-x86_64-unknown-linux-musl-release"),
    STANDIN_PLUGIN_ID + "-linux-aarch64", List.of("ijent-aarch64-unknown-linux-musl-release"));
}
