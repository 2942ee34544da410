// Stand-in for the IDE platform's Presentation: an action's text, icon and state.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;

import javax.swing.Icon;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Presentation implements Cloneable {
  private Supplier<String> text = () -> null;
  private String description;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;
  private boolean popupGroup;
  private final Map<Object, Object> clientProperties = new HashMap<>();

  public Presentation() {}

  /** A presentation of an action's template (what each place's presentation starts from). */
  public static Presentation newTemplatePresentation() { return new Presentation(); }

  public Presentation(String text) { setText(text); }

  public String getText() { return text.get(); }
  public void setText(String text) { this.text = () -> text; }
  public void setText(Supplier<String> text) { this.text = text; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon icon) { this.icon = icon; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  /** Whether the group shows as a popup of its own. */
  public boolean isPopupGroup() { return popupGroup; }
  public void setPopupGroup(boolean popupGroup) { this.popupGroup = popupGroup; }
  /** Takes the other presentation's text, description, icon and flags (the custom component is not kept here). */
  public void copyFrom(Presentation other, java.awt.Component customComponent, boolean allFlags) {
    text = other.text;
    description = other.description;
    icon = other.icon;
    enabled = other.enabled;
    visible = other.visible;
    if (allFlags) popupGroup = other.popupGroup;
  }
  public boolean isEnabledAndVisible() { return enabled && visible; }
  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }
  public <T> void putClientProperty(Key<T> key, T value) { clientProperties.put(key, value); }
  public void putClientProperty(String key, Object value) { clientProperties.put(key, value); }
  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) { return (T)clientProperties.get(key); }
  public Object getClientProperty(String key) { return clientProperties.get(key); }

  @Override
  public Presentation clone() {
    Presentation p = new Presentation();
    p.text = text;
    p.description = description;
    p.icon = icon;
    p.enabled = enabled;
    p.visible = visible;
    p.popupGroup = popupGroup;
    p.clientProperties.putAll(clientProperties);
    return p;
  }
}
