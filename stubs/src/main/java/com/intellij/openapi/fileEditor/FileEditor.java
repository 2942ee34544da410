// Stand-in for the IDE platform's FileEditor: what shows a file in an editor tab.
package com.intellij.openapi.fileEditor;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import java.beans.PropertyChangeListener;

public interface FileEditor extends UserDataHolder, Disposable {
  JComponent getComponent();

  /** The component that gets the focus when the editor is selected. */
  default JComponent getPreferredFocusedComponent() { return getComponent(); }

  String getName();

  default void setState(FileEditorState state) {}

  default boolean isModified() { return false; }

  default boolean isValid() { return true; }

  default void addPropertyChangeListener(PropertyChangeListener listener) {}

  default void removePropertyChangeListener(PropertyChangeListener listener) {}

  default VirtualFile getFile() { return null; }

  default StructureViewBuilder getStructureViewBuilder() { return null; }
}
