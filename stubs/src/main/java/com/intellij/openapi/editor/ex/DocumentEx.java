// Stand-in for the IDE platform's DocumentEx: a document of the editor implementation (nothing beyond Document here).
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Document;

public interface DocumentEx extends Document {
}
