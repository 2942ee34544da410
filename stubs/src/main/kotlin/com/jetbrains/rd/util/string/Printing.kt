// Stand-in for the rd framework's printing helpers: any value (printable, collection, array, plain)
// to a PrettyPrinter.
package com.jetbrains.rd.util.string

fun Any?.print(printer: PrettyPrinter) {
  when (this) {
    null -> printer.print("<null>")
    is IPrintable -> print(printer)
    is String -> printer.print("\"$this\"")
    is Collection<*> -> printItems(printer, this)
    is Array<*> -> printItems(printer, this.asList())
    is IntArray -> printItems(printer, this.asList())
    is LongArray -> printItems(printer, this.asList())
    is BooleanArray -> printItems(printer, this.asList())
    is DoubleArray -> printItems(printer, this.asList())
    is ByteArray -> printItems(printer, this.asList())
    else -> printer.print(toString())
  }
}

private fun printItems(printer: PrettyPrinter, items: Collection<*>) {
  if (items.isEmpty()) {
    printer.print("[]")
    return
  }
  printer.println("[")
  printer.indent {
    for (item in items) {
      item.print(printer)
      println()
    }
  }
  printer.print("]")
}

fun Any?.printToString(): String = PrettyPrinter().also { print(it) }.toString()
