package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session

import com.intellij.application.options.CodeStyle
import com.intellij.lang.Language
import com.intellij.psi.PsiFile
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingEditorSettings

/**
 * The indenting settings that the user set for a file: the indent options of its code style (tabs or spaces, tab
 * width, indent, continuation indent, smart tabs); the default settings without a file.
 */
object RiderIndentingEditorSettings {
    /**
     * language is not read; only the file chooses the options.
     */
    fun getUserDefinedSettings(file: PsiFile?, language: Language?): IndentingEditorSettings {
        if (file == null) return IndentingEditorSettings.default
        val options = CodeStyle.getIndentOptions(file)
        // The argument order must match IndentingEditorSettings: tabs, tab size, indent, smart
        // tabs, continuation indent.
        return IndentingEditorSettings(options.USE_TAB_CHARACTER, options.TAB_SIZE, options.INDENT_SIZE, options.SMART_TABS,
                                       options.CONTINUATION_INDENT_SIZE)
    }
}
