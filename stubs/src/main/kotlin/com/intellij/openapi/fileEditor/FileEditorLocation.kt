// Stand-in for the IDE platform's file editor locations: a place in a file editor; in a text editor, an offset.
package com.intellij.openapi.fileEditor

interface FileEditorLocation {
  val editor: FileEditor
}

class TextEditorLocation(val offset: Int, override val editor: TextEditor) : FileEditorLocation
