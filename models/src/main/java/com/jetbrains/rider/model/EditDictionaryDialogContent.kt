/*
 * Holds the data for a dictionary-editing dialog: a list of word strings and a list of
 * SettingsLayer values, carried as a bindable RD object. The companion marshaller writes the
 * object's RdId first, then the words, then the layers, and read consumes them in that same order,
 * so both sides must change together. After read, the instance gets back the identity it was sent
 * with.
 */
package com.jetbrains.rider.model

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

class EditDictionaryDialogContent (
  val words: List<String>,
  val settingsLayers: List<SettingsLayer>
) : RdBindableBase() {
  
  companion object : IMarshaller<EditDictionaryDialogContent> {
    override val _type: KClass<EditDictionaryDialogContent> = EditDictionaryDialogContent::class
    override val id: RdId get() = RdId(-123908851585358946L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditDictionaryDialogContent  {
      // The RdId comes first on the wire because write emits value.rdid before any field.
      val _id = RdId.read(buffer)
      val words = buffer.readList { buffer.readString() }
      // Each layer is decoded by SettingsLayer's own marshaller with the same ctx, matching the
      // per-item SettingsLayer.write call.
      val settingsLayers = buffer.readList { SettingsLayer.read(ctx, buffer) }
      val res = EditDictionaryDialogContent(
        words,
        settingsLayers
      )
      // Gives the new object the identity read from the buffer, so it keeps the sender's RdId
      // rather than having none.
      res.withId(_id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditDictionaryDialogContent)  {
      value.rdid.write(buffer)
      buffer.writeList(value.words) { v -> buffer.writeString(v) }
      buffer.writeList(value.settingsLayers) { v -> SettingsLayer.write(ctx, buffer, v) }
    }
    
    
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("EditDictionaryDialogContent (")
    printer.indent {
      print("words = "); words.print(printer); println()
      print("settingsLayers = "); settingsLayers.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * The clone receives the same words and settingsLayers list references; no element-by-element
   * copy is made here.
   */
  override fun deepClone(): EditDictionaryDialogContent   {
    return EditDictionaryDialogContent(
      words,
      settingsLayers
    )
  }
}
