/*
 * Reports a popup selection as a nullable `itemId` and a `version`, as a bindable rd object. The
 * marshaller writes the rd id, then the nullable id, then the version, and `read` mirrors that
 * order and reattaches the id with `withId`. `print` shows both fields, and `deepClone` copies
 * them into a new instance.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPopupSelection(
  val itemId: Int?,
  val version: Int
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<RdPopupSelection> {
    override val id: RdId get() = RdId(-5567893838876181691)
    
    override val _type: KClass<RdPopupSelection> = RdPopupSelection::class
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupSelection  {
      val id = RdId.read(buffer)
      // `readNullable` first reads a presence marker and reads the int only when a value was
      // written. A null `itemId` therefore round-trips without any placeholder number.
      val itemId = buffer.readNullable { buffer.readInt()}
      val version = buffer.readInt()
      return RdPopupSelection(itemId, version).withId(id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupSelection)  {
      value.rdid.write(buffer)
      // Mirrors `readNullable`: writes the presence marker, then the int only when `itemId` is not
      // null.
      buffer.writeNullable(value.itemId) { buffer.writeInt(it)}
      buffer.writeInt(value.version)
    }
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPopupSelection (")
    printer.indent {
      print("itemId = "); itemId.print(printer); println()
      print("version = "); version.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdPopupSelection   {
    // Both fields are immutable values, so passing them through is enough.
    return RdPopupSelection(itemId, version)
  }
}
