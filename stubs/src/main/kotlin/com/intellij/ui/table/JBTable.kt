// Stand-in for the IDE platform's table: a Swing JTable.
package com.intellij.ui.table

import javax.swing.JTable
import javax.swing.table.TableModel

open class JBTable(model: TableModel) : JTable(model)
