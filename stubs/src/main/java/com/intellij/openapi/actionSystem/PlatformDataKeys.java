// Stand-in for the IDE platform's PlatformDataKeys.
package com.intellij.openapi.actionSystem;

import java.awt.Component;

public class PlatformDataKeys extends CommonDataKeys {
  public static final DataKey<Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");
  public static final DataKey<com.intellij.ide.TreeExpander> TREE_EXPANDER = DataKey.create("treeExpander");
}
