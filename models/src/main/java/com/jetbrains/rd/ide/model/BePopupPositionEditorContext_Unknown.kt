/*
 * Holds a BePopupPositionEditorContext whose concrete subtype this side does not recognise,
 * keeping that subtype's unknownId and its extra payload as raw unknownBytes. Only writing goes
 * through the companion marshaller. It emits the object's id, the editor id, the position and then
 * the retained bytes. Reading through it always throws.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionEditorContext_Unknown constructor(editorId: TextControlId, position: BePosition = BePosition.TOP, override val unknownId: RdId, val unknownBytes: ByteArray
) : BePopupPositionEditorContext(editorId, position), IUnknownInstance {
  companion object : IMarshaller<BePopupPositionEditorContext_Unknown> {
    override val _type: KClass<BePopupPositionEditorContext_Unknown> = BePopupPositionEditorContext_Unknown::class

    /**
     * The getter builds a new RdId with the same constant on each access.
     */
    override val id: RdId get() = RdId(7072906597614344142L)

    @Suppress("UNUSED_VARIABLE")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionEditorContext_Unknown  {
      // Reading always fails, so instances of this type have to be constructed directly rather
      // than decoded by this marshaller.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionEditorContext_Unknown)  {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
      // Position is written as its ordinal Int, so the encoding depends on the order of the
      // BePosition constants.
      buffer.writeInt(value.position.ordinal)
      // The retained bytes are appended raw with no length written here, so they form the tail of
      // the record.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
  }
  override fun deepClone(): BePopupPositionEditorContext_Unknown   {
    // The same unknownBytes array is passed on, so the clone and the original share one array.
    return BePopupPositionEditorContext_Unknown(editorId, position, unknownId, unknownBytes)
  }

  /**
   * Only editorId and position are printed; unknownId and unknownBytes are left out.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("BePopupPositionEditorContext_Unknown (")
    printer.indent {
      print("editorId = "); editorId.print(printer); println()
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
}
