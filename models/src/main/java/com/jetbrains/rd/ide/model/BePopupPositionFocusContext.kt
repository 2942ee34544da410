/*
 * Represents a popup placed relative to the focused element, carrying only the position inherited
 * from BePopupPositionContext. Its companion marshaller writes the object's id followed by the
 * position enum. It reads them back in that order and attaches the read id with withId. print
 * renders the single field, and deepClone builds a fresh instance with the same position.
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

class BePopupPositionFocusContext constructor(
    position: BePosition = BePosition.TOP
) : BePopupPositionContext(position) {
  
  companion object : IMarshaller<BePopupPositionFocusContext> {
    override val _type: KClass<BePopupPositionFocusContext> = BePopupPositionFocusContext::class
    /**
     * The getter returns a new RdId built from the same constant each time.
     */
    override val id: RdId get() = RdId(-6986899093081494218L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionFocusContext  {
      // The id is first on the wire, matching the first write in write, so it has to be consumed
      // before the position.
      val _id = RdId.read(buffer)
      val position = buffer.readEnum<BePosition>()
      return BePopupPositionFocusContext(position).withId(_id) as BePopupPositionFocusContext
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionFocusContext)  {
      value.rdid.write(buffer)
      // Only the enum follows the id; there is no other payload for this context.
      buffer.writeEnum(value.position)
    }
    
    
    
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("BePopupPositionFocusContext (")
    printer.indent {
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * withId is not called here, so the copy does not take over the original's id.
   */
  override fun deepClone(): BePopupPositionFocusContext   {
    return BePopupPositionFocusContext(position)
  }
}
