// Stand-in for the IDE platform's UsageGroup: a node of a usage view's tree that usages are grouped under, ordered
// among its siblings by compareTo.
package com.intellij.usages;

import com.intellij.pom.Navigatable;

import javax.swing.Icon;

public interface UsageGroup extends Comparable<UsageGroup>, Navigatable {
  String getPresentableGroupText();

  default Icon getIcon() { return null; }

  default boolean isValid() { return true; }
}
