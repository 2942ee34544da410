// Stand-in for the IDE platform's JBList: a Swing JList.
package com.intellij.ui.components

import javax.swing.JList
import javax.swing.ListModel

open class JBList<E>(model: ListModel<E>) : JList<E>(model)
