// Stand-in for the rd framework's IPrintable: a value that prints itself to a PrettyPrinter (by default
// its toString).
package com.jetbrains.rd.util.string

interface IPrintable {
  fun print(printer: PrettyPrinter) {
    printer.print(toString())
  }
}
