/*
 * Carries a debugger execution-line timestamp that wraps a single OffsetTimestampModel as an
 * UpgradableActionTimestampModel subtype. Its companion marshaller delegates fully to
 * OffsetTimestampModel's read and write, so the wire form adds nothing of its own. Equality,
 * hashing and printing all follow that one offset.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DebuggerExecutionLineTimestampModel (
  val offset: OffsetTimestampModel
) : UpgradableActionTimestampModel()
{
  companion object : IMarshaller<DebuggerExecutionLineTimestampModel> {
    override val _type: KClass<DebuggerExecutionLineTimestampModel> = DebuggerExecutionLineTimestampModel::class
    override val id: RdId get() = RdId(9083648035395956747)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerExecutionLineTimestampModel  {
      // Reads the offset, the first and only field, so this must stay in step with write.
      val offset = OffsetTimestampModel.read(ctx, buffer)
      return DebuggerExecutionLineTimestampModel(offset)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerExecutionLineTimestampModel)  {
      OffsetTimestampModel.write(ctx, buffer, value.offset)
    }


  }

  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as DebuggerExecutionLineTimestampModel

    if (offset != other.offset) return false

    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    // The hash is 0*31 plus the offset's hash, so it equals offset.hashCode(). For example, an
    // offset hashing to 5 gives 5.
    __r = __r*31 + offset.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("DebuggerExecutionLineTimestampModel (")
    printer.indent {
      print("offset = "); offset.print(printer); println()
    }
    printer.print(")")
  }

  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
