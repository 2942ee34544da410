// Stand-in for the IDE platform's EditorGutter: the gutter of an editor.
package com.intellij.openapi.editor

interface EditorGutter
