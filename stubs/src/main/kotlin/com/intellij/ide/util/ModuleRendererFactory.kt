// Stand-in for the IDE platform's ModuleRendererFactory: gives the text and icon drawn at the right of an element in
// a chooser list (its module or location) for the elements it handles.
package com.intellij.ide.util

import com.intellij.util.TextWithIcon

abstract class ModuleRendererFactory {
  abstract fun handles(element: Any?): Boolean

  abstract fun getModuleTextWithIcon(element: Any?): TextWithIcon?
}
