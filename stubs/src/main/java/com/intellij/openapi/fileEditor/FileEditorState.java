// Stand-in for the IDE platform's FileEditorState: the state a file editor restores (caret, scroll, ...).
package com.intellij.openapi.fileEditor;

public interface FileEditorState {
}
