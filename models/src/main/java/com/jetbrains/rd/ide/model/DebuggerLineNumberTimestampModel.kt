/*
 * Carries a debugger timestamp given as a single Int line number, as an ActionTimestampModel
 * subtype. The companion marshaller writes the line with writeInt and reads it back with readInt.
 * Equality, hashing and printing all compare or show just that value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DebuggerLineNumberTimestampModel (
  val line: Int
) : ActionTimestampModel()
{
  companion object : IMarshaller<DebuggerLineNumberTimestampModel> {
    override val _type: KClass<DebuggerLineNumberTimestampModel> = DebuggerLineNumberTimestampModel::class
    override val id: RdId get() = RdId(-4455199730456317212)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerLineNumberTimestampModel  {
      // The single Int is the whole payload, so reading consumes exactly what write produced and
      // nothing more.
      val line = buffer.readInt()
      return DebuggerLineNumberTimestampModel(line)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerLineNumberTimestampModel)  {
      buffer.writeInt(value.line)
    }


  }

  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as DebuggerLineNumberTimestampModel

    if (line != other.line) return false

    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + line.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("DebuggerLineNumberTimestampModel (")
    printer.indent {
      print("line = "); line.print(printer); println()
    }
    printer.print(")")
  }

  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
