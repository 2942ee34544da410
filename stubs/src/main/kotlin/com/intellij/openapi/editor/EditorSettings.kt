// Stand-in for the IDE platform's EditorSettings: the settings of one editor.
package com.intellij.openapi.editor

interface EditorSettings {
  var tabSize: Int
}
