// Stand-in for the IDE platform's DocumentEx: a document with its modification stamp settable.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Document;

public interface DocumentEx extends Document {
  void setModificationStamp(long modificationStamp);
}
