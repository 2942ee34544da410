// Stand-in for the IDE platform's DialogWrapperPeer: only the client property key a component sets
// when it has made its own initial selection.
package com.intellij.openapi.ui;

public abstract class DialogWrapperPeer {
  public static final Object HAVE_INITIAL_SELECTION = "DialogWrapperPeer.HAVE_INITIAL_SELECTION";
}
