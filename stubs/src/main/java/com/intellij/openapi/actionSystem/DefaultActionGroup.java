// Stand-in for the IDE platform's DefaultActionGroup.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup() {}

  public DefaultActionGroup(AnAction... actions) { children.addAll(List.of(actions)); }

  public DefaultActionGroup(List<? extends AnAction> actions) { children.addAll(actions); }

  public DefaultActionGroup(String name, boolean popup) { super(name, popup); }

  public DefaultActionGroup(String name, String description, javax.swing.Icon icon) { super(name, description, icon); }

  public DefaultActionGroup(String name, Collection<? extends AnAction> actions) {
    super(name, false);
    children.addAll(actions);
  }

  /**
   * Adding an action twice keeps both; the platform reports an error.
   */
  public void add(AnAction action) { children.add(action); }

  public void addAll(Collection<? extends AnAction> actions) { children.addAll(actions); }

  public void addAll(AnAction... actions) { children.addAll(List.of(actions)); }

  public void addSeparator() { children.add(Separator.getInstance()); }

  public void addSeparator(String text) { children.add(Separator.create(text)); }

  public void removeAll() { children.clear(); }

  public int getChildrenCount() { return children.size(); }

  public AnAction[] getChildActionsOrStubs() { return children.toArray(new AnAction[0]); }

  @Override
  public AnAction[] getChildren(AnActionEvent e) { return children.toArray(new AnAction[0]); }
}
