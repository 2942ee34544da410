// Stand-in for the IDE platform's ShowParameterInfoContext: the context of showing parameter info; showing the hint
// makes the editor's parameter info controller at the parameter list's start.
package com.intellij.codeInsight.hint;

import com.intellij.lang.parameterInfo.CreateParameterInfoContext;
import com.intellij.lang.parameterInfo.ParameterInfoHandler;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ShowParameterInfoContext implements CreateParameterInfoContext {
  private final Editor myEditor;
  private final Project myProject;
  private final PsiFile myFile;
  private final int myOffset;
  private final int myParameterListStart;
  private boolean myRequestFocus;
  private PsiElement myHighlightedElement;
  private Object[] myItems;

  public ShowParameterInfoContext(Editor editor, Project project, PsiFile file, int offset, int parameterListStart, boolean requestFocus) {
    myEditor = editor;
    myProject = project;
    myFile = file;
    myOffset = offset;
    myParameterListStart = parameterListStart;
    myRequestFocus = requestFocus;
  }

  @Override public Project getProject() { return myProject; }

  @Override public PsiFile getFile() { return myFile; }

  @Override public int getOffset() { return myOffset; }

  @Override public Editor getEditor() { return myEditor; }

  @Override public Object[] getItemsToShow() { return myItems; }

  @Override public void setItemsToShow(Object[] items) { myItems = items; }

  @Override public int getParameterListStart() { return myParameterListStart; }

  @Override public PsiElement getHighlightedElement() { return myHighlightedElement; }

  @Override public void setHighlightedElement(PsiElement element) { myHighlightedElement = element; }

  public void setRequestFocus(boolean requestFocus) { myRequestFocus = requestFocus; }

  public boolean isRequestFocus() { return myRequestFocus; }

  @Override
  @SuppressWarnings("unchecked")
  public void showHint(PsiElement element, int offset, ParameterInfoHandler handler) {
    if (myItems == null || myItems.length == 0) return;
    ParameterInfoControllerBase controller = ParameterInfoControllerBase.findControllerAtOffset(myEditor, offset);
    if (controller != null) controller.dispose();
    new ParameterInfoControllerBase(myProject, myEditor, offset, myItems, handler);
  }
}
