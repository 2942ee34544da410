/*
 * Describes a popup placed by a luxId and x, y coordinates, with the BePosition inherited from
 * BePopupPositionContext defaulting to TOP. Its companion is the marshaller: write emits rdid,
 * position, luxId, x and y in that order, and read consumes the same sequence. The two must change
 * together, or later fields will be misread. print renders all four fields as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionDirectTransferContext(
  val luxId: Int,
  val x: Int,
  val y: Int,
  position: BePosition = BePosition.TOP
) : BePopupPositionContext(position) {
  companion object : IMarshaller<BePopupPositionDirectTransferContext> {
    override val _type: KClass<BePopupPositionDirectTransferContext> = BePopupPositionDirectTransferContext::class

    /**
     * The getter builds a new RdId from the same constant on every access.
     */
    override val id: RdId get() = RdId(-7483903554368308356)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionDirectTransferContext {
      val id = RdId.read(buffer)
      val position = buffer.readEnum<BePosition>()
      val luxId = buffer.readInt()
      val x = buffer.readInt()
      val y = buffer.readInt()
      // withId attaches the id read first to the rebuilt object; for example, a buffer holding a
      // position and then 7, 120, 45 gives luxId 7, x 120, y 45.
      return BePopupPositionDirectTransferContext(luxId, x, y, position).withId(id)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionDirectTransferContext) {
      value.rdid.write(buffer)
      buffer.writeEnum(value.position)
      buffer.writeInt(value.luxId)
      buffer.writeInt(value.x)
      buffer.writeInt(value.y)
    }
  }

  override fun deepClone(): BePopupPositionDirectTransferContext {
    return BePopupPositionDirectTransferContext(luxId, x, y, position)
  }

  override fun print(printer: PrettyPrinter) {
    printer.println("BePopupPositionDirectTransferContext (")
    printer.indent {
      print("luxId = "); luxId.print(printer); println()
      print("x = "); x.print(printer); println()
      print("y = "); y.print(printer); println()
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
}
