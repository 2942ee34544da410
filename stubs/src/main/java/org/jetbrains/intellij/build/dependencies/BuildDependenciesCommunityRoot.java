// Stand-in for the platform build's community root: the folder the build dependencies are found from.
package org.jetbrains.intellij.build.dependencies;

import java.nio.file.Path;

public final class BuildDependenciesCommunityRoot {
  private final Path communityRoot;

  public BuildDependenciesCommunityRoot(Path communityRoot) { this.communityRoot = communityRoot; }

  public Path getCommunityRoot() { return communityRoot; }
}
