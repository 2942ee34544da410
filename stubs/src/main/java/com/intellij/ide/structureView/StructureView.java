// Stand-in for the IDE platform's StructureView: the component showing a file's structure.
package com.intellij.ide.structureView;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface StructureView extends Disposable {
  JComponent getComponent();
}
