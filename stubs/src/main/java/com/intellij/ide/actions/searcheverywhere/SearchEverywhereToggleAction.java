// Stand-in for the IDE platform's SearchEverywhereToggleAction: the toggle of a search everywhere tab that widens the
// search to everything (libraries included).
package com.intellij.ide.actions.searcheverywhere;

public interface SearchEverywhereToggleAction {
  boolean isEverywhere();
}
