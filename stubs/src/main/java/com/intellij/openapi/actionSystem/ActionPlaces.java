// Stand-in for the IDE platform's ActionPlaces.
package com.intellij.openapi.actionSystem;

public abstract class ActionPlaces {
  public static final String UNKNOWN = "unknown";
  public static final String TOOLBAR = "toolbar";
  public static final String POPUP = "popup";
  public static final String WELCOME_SCREEN = "WelcomeScreen";
  public static final String ACTION_SEARCH = "GoToAction";
  public static final String MAIN_MENU = "MainMenu";
  public static final String KEYBOARD_SHORTCUT = "keyboard shortcut";

  /** Places of context menus and other popups. */
  public static boolean isPopupPlace(String place) {
    return POPUP.equals(place) || place.endsWith("Popup") || place.startsWith("popup@");
  }
}
