// Stand-in for the IDE platform's parameter info controller: the parameter info hint of an editor at a parameter
// list's start. The stand-in shows no popup: it keeps what each item shows as its handler draws it (the current
// parameter of a plain signature in <b>), draws again when a change is told at its offset
// (ExternalParameterInfoChangesProvider), and goes away when the handler finds no element any more.
package com.intellij.codeInsight.hint;

import com.intellij.lang.parameterInfo.ParameterInfoHandler;
import com.intellij.lang.parameterInfo.ParameterInfoUIContext;
import com.intellij.lang.parameterInfo.UpdateParameterInfoContext;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.messages.MessageBusConnection;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ParameterInfoControllerBase implements Disposable {
  private static final Map<Editor, List<ParameterInfoControllerBase>> ourControllers = new WeakHashMap<>();

  private final Project myProject;
  private final Editor myEditor;
  private final int myParameterListStart;
  private final Object[] myObjects;
  private final ParameterInfoHandler<PsiElement, Object> myHandler;
  private final MessageBusConnection myConnection;
  private List<String> myPresentations = List.of();
  private Object myHighlighted;
  private int myCurrentParameter = -1;

  public ParameterInfoControllerBase(Project project, Editor editor, int parameterListStart, Object[] objects,
                                     ParameterInfoHandler<PsiElement, Object> handler) {
    myProject = project;
    myEditor = editor;
    myParameterListStart = parameterListStart;
    myObjects = objects;
    myHandler = handler;
    synchronized (ourControllers) {
      ourControllers.computeIfAbsent(editor, e -> new ArrayList<>()).add(this);
    }
    myConnection = project.getMessageBus().connect();
    myConnection.subscribe(ExternalParameterInfoChangesProvider.TOPIC, (e, offset) -> {
      if (e == myEditor && offset == myParameterListStart) updateComponent();
    });
    updateComponent();
  }

  public static ParameterInfoControllerBase findControllerAtOffset(Editor editor, int offset) {
    synchronized (ourControllers) {
      for (ParameterInfoControllerBase controller : ourControllers.getOrDefault(editor, List.of())) {
        if (controller.myParameterListStart == offset) return controller;
      }
    }
    return null;
  }

  /** What each item shows, in the order of the items. */
  public List<String> getPresentations() { return myPresentations; }

  public Object getHighlighted() { return myHighlighted; }

  public int getCurrentParameter() { return myCurrentParameter; }

  public void updateComponent() {
    PsiFile file = PsiDocumentManager.getInstance(myProject).getPsiFile(myEditor.getDocument());
    UpdateParameterInfoContext context = new UpdateParameterInfoContext() {
      @Override public Project getProject() { return myProject; }
      @Override public PsiFile getFile() { return file; }
      @Override public int getOffset() { return myEditor.getCaretModel().getOffset(); }
      @Override public Editor getEditor() { return myEditor; }
      @Override public int getParameterListStart() { return myParameterListStart; }
      @Override public Object[] getObjectsToView() { return myObjects; }
      @Override public void setHighlightedParameter(Object parameter) { myHighlighted = parameter; }
      @Override public void setCurrentParameter(int index) { myCurrentParameter = index; }
    };
    PsiElement owner = myHandler.findElementForUpdatingParameterInfo(context);
    if (owner == null) {
      dispose();
      return;
    }
    myHandler.updateParameterInfo(owner, context);
    List<String> presentations = new ArrayList<>();
    for (Object object : myObjects) {
      UIContext ui = new UIContext();
      myHandler.updateUI(object, ui);
      presentations.add(ui.myText);
    }
    myPresentations = presentations;
  }

  @Override
  public void dispose() {
    myConnection.disconnect();
    synchronized (ourControllers) {
      List<ParameterInfoControllerBase> controllers = ourControllers.get(myEditor);
      if (controllers != null) controllers.remove(this);
    }
  }

  private static final class UIContext implements ParameterInfoUIContext {
    private String myText = "";

    @Override
    public String setupUIComponentPresentation(String text, int highlightStartOffset, int highlightEndOffset, boolean isDisabled,
                                               boolean strikeout, boolean isDisabledBeforeHighlight, Color background) {
      myText = highlightStartOffset < 0 || highlightEndOffset > text.length() ? text
               : text.substring(0, highlightStartOffset) + "<b>" + text.substring(highlightStartOffset, highlightEndOffset) + "</b>" +
                 text.substring(highlightEndOffset);
      return myText;
    }

    @Override
    public void setupRawUIComponentPresentation(String htmlText) { myText = htmlText; }

    @Override
    public String setupSignatureHtmlPresentation(List<ParameterHtmlPresentation> parameters, int currentParameterIndex, String separator,
                                                 boolean isDeprecated) {
      StringBuilder html = new StringBuilder();
      for (int i = 0; i < parameters.size(); i++) {
        ParameterHtmlPresentation parameter = parameters.get(i);
        if (i > 0) html.append(separator);
        String text = parameter.getDefaultValue() == null ? parameter.getNameAndType()
                                                          : parameter.getNameAndType() + " = " + parameter.getDefaultValue();
        html.append(i == currentParameterIndex ? "<b>" + text + "</b>" : text);
      }
      myText = isDeprecated ? "<s>" + html + "</s>" : html.toString();
      return myText;
    }

    @Override
    public Color getDefaultParameterColor() { return new Color(0xF7F7F7); }
  }
}
