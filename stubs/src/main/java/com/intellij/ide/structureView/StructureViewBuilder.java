// Stand-in for the IDE platform's StructureViewBuilder: what builds a file's structure view; builders are also
// declared as com.intellij.structureViewBuilder extensions.
package com.intellij.ide.structureView;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.util.KeyedLazyInstanceEP;

public interface StructureViewBuilder {
  ExtensionPointName<KeyedLazyInstanceEP<StructureViewBuilder>> EP_NAME = ExtensionPointName.create("com.intellij.structureViewBuilder");

  StructureView createStructureView(FileEditor fileEditor, Project project);
}
