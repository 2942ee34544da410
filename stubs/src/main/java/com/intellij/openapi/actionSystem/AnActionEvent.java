// Stand-in for the IDE platform's AnActionEvent.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.awt.event.InputEvent;

public class AnActionEvent {
  private final InputEvent inputEvent;
  private final DataContext dataContext;
  private final String place;
  private final Presentation presentation;
  private UpdateSession updateSession = new UpdateSession() {};

  public AnActionEvent(InputEvent inputEvent, DataContext dataContext, String place, Presentation presentation,
                       ActionManager actionManager, int modifiers) {
    this.inputEvent = inputEvent;
    this.dataContext = dataContext;
    this.place = place;
    this.presentation = presentation;
  }

  public static AnActionEvent createEvent(AnAction action, DataContext dataContext, Presentation presentation, String place,
                                          ActionUiKind uiKind, InputEvent event) {
    return new AnActionEvent(event, dataContext, place, presentation != null ? presentation : action.getTemplatePresentation().clone(), null, 0);
  }

  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind,
                                          InputEvent event) {
    return new AnActionEvent(event, dataContext, place, presentation != null ? presentation : new Presentation(), null, 0);
  }

  public static AnActionEvent createFromAnAction(AnAction action, InputEvent event, String place, DataContext dataContext) {
    return createEvent(action, dataContext, null, place, null, event);
  }

  public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) {
    return new AnActionEvent(null, dataContext, place, presentation != null ? presentation : new Presentation(), null, 0);
  }

  public InputEvent getInputEvent() { return inputEvent; }
  public DataContext getDataContext() { return dataContext; }
  public String getPlace() { return place; }
  public Presentation getPresentation() { return presentation; }
  public Project getProject() { return getData(CommonDataKeys.PROJECT); }
  public <T> T getData(DataKey<T> key) { return key.getData(dataContext); }
  public int getModifiers() { return inputEvent == null ? 0 : inputEvent.getModifiersEx(); }
  /**
   * Always NONE here: the uiKind given to createEvent is dropped, unlike the platform, which keeps
   * it.
   */
  public ActionUiKind getUiKind() { return ActionUiKind.NONE; }
  /** The update run this event's update belongs to. */
  public UpdateSession getUpdateSession() { return updateSession; }
  public void setUpdateSession(UpdateSession updateSession) { this.updateSession = updateSession; }
}
