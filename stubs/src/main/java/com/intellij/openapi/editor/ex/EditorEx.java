// Stand-in for the IDE platform's EditorEx: an editor whose viewer mode and header components can be set, with its
// markup and folding models that listeners can follow.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;

import javax.swing.JComponent;

public interface EditorEx extends Editor {
  @Override
  MarkupModelEx getMarkupModel();

  @Override
  FoldingModelEx getFoldingModel();

  void setViewer(boolean isViewer);

  /** The component shown above the text. */
  JComponent getHeaderComponent();

  void setHeaderComponent(JComponent header);

  /** The header that stays when other headers (a search bar, ...) go. */
  JComponent getPermanentHeaderComponent();

  void setPermanentHeaderComponent(JComponent header);
}
