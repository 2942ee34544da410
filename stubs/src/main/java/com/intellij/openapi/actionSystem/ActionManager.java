// Stand-in for the IDE platform's ActionManager: actions declared in plugin.xml (<action id class>)
// and those registered in code, by id; a group id gives the actions added to it (<add-to-group>).
package com.intellij.openapi.actionSystem;

import com.intellij.ide.plugins.PluginLoader;
import com.intellij.openapi.extensions.PluginDescriptor;
import kotlin.Pair;
import org.w3c.dom.Element;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();
  private final Map<String, AnAction> actions = new ConcurrentHashMap<>();

  public static ActionManager getInstance() { return INSTANCE; }

  public AnAction getAction(String id) {
    AnAction action = actions.get(id);
    if (action != null) return action;
    for (Pair<PluginDescriptor, Element> declared : PluginLoader.INSTANCE.getActionElements()) {
      Element e = declared.getSecond();
      if (id.equals(e.getAttribute("id")) && e.hasAttribute("class")) {
        try {
          var ctor = Class.forName(e.getAttribute("class"), true, declared.getFirst().getPluginClassLoader()).getDeclaredConstructor();
          ctor.setAccessible(true);
          action = (AnAction)ctor.newInstance();
          if (action.getTemplatePresentation().getText() == null && e.hasAttribute("text")) {
            action.getTemplatePresentation().setText(e.getAttribute("text"));
          }
          installEditorActionHandlers(id, action);
          actions.put(id, action);
          return action;
        }
        catch (ReflectiveOperationException ex) {
          throw new IllegalStateException("Cannot create action " + id, ex);
        }
      }
    }
    // A group that plugins add their actions to (<add-to-group group-id>): those actions.
    java.util.List<AnAction> children = new java.util.ArrayList<>();
    for (Pair<PluginDescriptor, Element> declared : PluginLoader.INSTANCE.getActionElements()) {
      org.w3c.dom.NodeList addTo = declared.getSecond().getElementsByTagName("add-to-group");
      for (int i = 0; i < addTo.getLength(); i++) {
        if (addTo.item(i).getParentNode() == declared.getSecond() && id.equals(((Element)addTo.item(i)).getAttribute("group-id"))) {
          children.add(getAction(declared.getSecond().getAttribute("id")));
        }
      }
    }
    // Built anew on each call and never stored, unlike the platform's single registered group.
    return children.isEmpty() ? null : new DefaultActionGroup(children);
  }

  public void registerAction(String id, AnAction action) {
    installEditorActionHandlers(id, action);
    // A taken id is replaced silently; the platform logs an error and keeps the old action.
    actions.put(id, action);
  }

  /** Wraps an editor action's handler in the handlers that plugins declare for its id (<editorActionHandler action>). */
  private static void installEditorActionHandlers(String id, AnAction action) {
    if (!(action instanceof com.intellij.openapi.editor.actionSystem.EditorAction editorAction)) return;
    for (com.intellij.ide.plugins.IdeaPluginDescriptorImpl plugin : PluginLoader.INSTANCE.getLoadedPlugins()) {
      for (Element e : plugin.getEpNameToExtensions().getOrDefault("com.intellij.editorActionHandler", java.util.List.of())) {
        if (!id.equals(e.getAttribute("action"))) continue;
        try {
          var handlerClass = Class.forName(e.getAttribute("implementationClass"), true, plugin.getPluginClassLoader());
          var ctor = handlerClass.getDeclaredConstructor(com.intellij.openapi.editor.actionSystem.EditorActionHandler.class);
          editorAction.setupHandler((com.intellij.openapi.editor.actionSystem.EditorActionHandler)ctor.newInstance(editorAction.getHandler()));
        }
        catch (ReflectiveOperationException ex) {
          throw new IllegalStateException("Cannot create editor action handler of " + id, ex);
        }
      }
    }
  }

  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
    return new com.intellij.openapi.actionSystem.impl.ActionToolbarImpl(place, group, horizontal);
  }

  public void unregisterAction(String id) { actions.remove(id); }

  public String getId(AnAction action) {
    for (Map.Entry<String, AnAction> e : actions.entrySet()) if (e.getValue() == action) return e.getKey();
    return null;
  }

  /** A popup menu of the group's actions; choosing one runs it. */
  public ActionPopupMenu createActionPopupMenu(String place, ActionGroup group) {
    javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
    // No update is run here, so hidden or disabled actions show too, unlike the platform.
    for (AnAction action : group.getChildren(null)) {
      if (action instanceof Separator) {
        menu.addSeparator();
        continue;
      }
      javax.swing.JMenuItem item = new javax.swing.JMenuItem(action.getTemplatePresentation().getText());
      item.addActionListener(e -> com.intellij.openapi.actionSystem.ex.ActionUtil.invokeAction(action, DataContext.EMPTY_CONTEXT, place, null, null));
      menu.add(item);
    }
    return new ActionPopupMenu() {
      @Override public javax.swing.JPopupMenu getComponent() { return menu; }
      @Override public String getPlace() { return place; }
      @Override public ActionGroup getActionGroup() { return group; }
    };
  }
}
