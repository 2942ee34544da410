// Stand-in for the IDE platform's ExternalParameterInfoChangesProvider: told on a project's message bus that the
// parameter info of an editor at a parameter list's start changed outside its handler; the controller at that
// offset updates itself.
package com.intellij.codeInsight.hint;

import com.intellij.openapi.editor.Editor;
import com.intellij.util.messages.Topic;

public interface ExternalParameterInfoChangesProvider {
  Topic<ExternalParameterInfoChangesProvider> TOPIC =
    new Topic<>("parameter info changed externally", ExternalParameterInfoChangesProvider.class);

  void fireChangeAtOffset(Editor editor, int offset);
}
