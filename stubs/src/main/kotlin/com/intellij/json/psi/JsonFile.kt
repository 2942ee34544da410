// Stand-in for the IDE platform's JSON PSI: a parsed JSON file (with comments, as devcontainer.json allows).
package com.intellij.json.psi

import com.intellij.psi.PsiFile

interface JsonFile : JsonElement, PsiFile {
  /** The file's top-level value, null for an empty file. */
  val topLevelValue: JsonValue?
    get() = children.firstOrNull { it is JsonValue } as? JsonValue
}
