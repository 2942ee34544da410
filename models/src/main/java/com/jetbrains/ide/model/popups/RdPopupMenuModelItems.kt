/*
 * Carries a popup menu's list of items together with the selected index and a version number, as a
 * bindable rd object. The companion marshaller writes and reads the fields in one fixed order: the
 * rd id, the item list (each item through RdPopupMenuModelItem's marshaller), `selectedIndex`,
 * then `version`. `print` renders the same fields as indented text, and `deepClone` builds a new
 * instance from the same three values.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Passed as a list with a change version and the selected item index
 */
class RdPopupMenuModelItems(

  val value: List<RdPopupMenuModelItem>,
  val selectedIndex: Int,
  val version: Int

) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<RdPopupMenuModelItems> {
    override val id: RdId get() = RdId(-1408060914217568579)
    
    override val _type: KClass<RdPopupMenuModelItems> = RdPopupMenuModelItems::class
    
    /**
     * Reads fields in exactly the order `write` emits them. `withId` reattaches the id that was
     * read, so the rebuilt object keeps its sender's identity.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuModelItems  {
      val id = RdId.read(buffer)
      val value = buffer.readList { RdPopupMenuModelItem.read(ctx, buffer) }
      val selectedIndex = buffer.readInt()
      val version = buffer.readInt()
      return RdPopupMenuModelItems(value, selectedIndex, version).withId(id)
    }
    
    /**
     * Must stay in step with `read`. For example, if `selectedIndex` 3 and `version` 0 were
     * written in swapped order, the reader would see index 0 and version 3.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuModelItems)  {
      value.rdid.write(buffer)
      buffer.writeList(value.value) { v -> RdPopupMenuModelItem.write(ctx, buffer, v) }
      buffer.writeInt(value.selectedIndex)
      buffer.writeInt(value.version)
    }
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPopupMenuModelItems (")
    printer.indent {
      print("value = "); value.print(printer); println()
      print("selectedIndex = "); selectedIndex.print(printer); println()
      print("version = "); version.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdPopupMenuModelItems   {
    // Passes the same list object, not a copy of its items.
    return RdPopupMenuModelItems(value, selectedIndex, version)
  }
}
