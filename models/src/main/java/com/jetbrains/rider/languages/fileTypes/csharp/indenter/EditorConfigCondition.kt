/*
 * Holds a name together with its list of string variants, compared by value.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.indenter

data class EditorConfigCondition(val name: String, val variants: List<String>)
