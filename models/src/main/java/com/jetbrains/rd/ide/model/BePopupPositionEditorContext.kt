/*
 * Base popup-position context bound to an editor through a TextControlId; the class is open, and
 * BePopupPositionEditorAnchorContext extends it. Its companion is both the marshaller and an
 * IAbstractDeclaration. read and write handle rdid, position, then editorId, while
 * readUnknownInstance builds a BePopupPositionEditorContext_Unknown from an unknownId and a byte
 * size. deepClone and print cover only the two base fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class BePopupPositionEditorContext(val editorId: TextControlId, position: BePosition = BePosition.TOP) : BePopupPositionContext(position) {
  companion object : IMarshaller<BePopupPositionEditorContext>, IAbstractDeclaration<BePopupPositionEditorContext> {
    override val _type: KClass<BePopupPositionEditorContext> = BePopupPositionEditorContext::class

    override val id: RdId get() = RdId(3704790141941088227)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionEditorContext {
      val id = RdId.read(buffer)
      val position = buffer.readEnum<BePosition>()
      val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
      return BePopupPositionEditorContext(editorId, position).withId(id)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionEditorContext) {
      value.rdid.write(buffer)
      buffer.writeEnum(value.position)
      ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
    }

    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BePopupPositionEditorContext {
      // The start offset is kept so that, once the fields are parsed, the bytes left inside this
      // object can be measured against size.
      val objectStartPosition = buffer.position
      val id = RdId.read(buffer)
      val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
      val position = buffer.readEnum<BePosition>()
      // Example: a start of 100, a size of 30 and a buffer at 118 after the fields give 12
      // trailing bytes, which are read raw so the buffer stops at the object's end.
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      // The unknownId and the trailing bytes travel with the parsed fields, and the read rdid is
      // attached to the result.
      return BePopupPositionEditorContext_Unknown(editorId, position, unknownId, unknownBytes).withId(id)
    }
  }

  override fun deepClone(): BePopupPositionEditorContext {
    return BePopupPositionEditorContext(editorId, position)
  }

  override fun print(printer: PrettyPrinter) {
    printer.println("BePopupPositionEditorContext (")
    printer.indent {
      print("editorId = "); editorId.print(printer); println()
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
}
