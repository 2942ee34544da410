/*
 * Represents a popup placed at the mouse pointer, with only the inherited position as data. The
 * companion marshaller serialises it as the object's id followed by the BePosition enum. It
 * decodes the same two values in that order and restores the id on the new instance through
 * withId. The layout matches the focus-based context, so only the marshaller's type id separates
 * the two on the wire.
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

class BePopupPositionMousePositionContext constructor(
    position: BePosition = BePosition.TOP
) : BePopupPositionContext(position) {
  
  companion object : IMarshaller<BePopupPositionMousePositionContext> {
    override val _type: KClass<BePopupPositionMousePositionContext> = BePopupPositionMousePositionContext::class
    /**
     * Constant type id for this context; a new RdId is built on each access.
     */
    override val id: RdId get() = RdId(-2175650270699493024L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionMousePositionContext  {
      val _id = RdId.read(buffer)
      val position = buffer.readEnum<BePosition>()
      // withId restores the id read above; the cast is needed because withId's result is not typed
      // as this class.
      return BePopupPositionMousePositionContext(position).withId(_id) as BePopupPositionMousePositionContext
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionMousePositionContext)  {
      value.rdid.write(buffer)
      // Written after the id in the same order read expects, so changing one side without the
      // other breaks decoding.
      buffer.writeEnum(value.position)
    }
    
    
    
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("BePopupPositionMousePositionContext (")
    printer.indent {
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * The clone carries over only the position; the original's id is not copied because withId is
   * not called.
   */
  override fun deepClone(): BePopupPositionMousePositionContext   {
    return BePopupPositionMousePositionContext(position)
  }
}
