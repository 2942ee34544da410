// Stand-in for the IDE platform's ActionPromoter: reorders (or narrows) the actions that compete for one input event.
package com.intellij.openapi.actionSystem;

import java.util.List;

public interface ActionPromoter {
  /** The actions to try, in order, or null to leave them as they are. */
  List<? extends AnAction> promote(List<? extends AnAction> actions, DataContext context);
}
