// Stand-in for the IDE platform's AbstractTableCellEditor: a Swing cell editor for tables.
package com.intellij.util.ui

import javax.swing.AbstractCellEditor
import javax.swing.table.TableCellEditor

abstract class AbstractTableCellEditor : AbstractCellEditor(), TableCellEditor
