/*
 * Describes a popup anchored inside an editor by adding a BeEditorAnchor to the editorId and
 * position held by BePopupPositionEditorContext. The companion marshaller writes rdid, then
 * editorId through writePolymorphic, then position, then the anchor through BeEditorAnchor's own
 * marshaller, and read takes them back in that same order. This order puts editorId before
 * position, which is the reverse of the base class's read and write, so the two layouts cannot be
 * swapped for each other.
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

class BePopupPositionEditorAnchorContext(
  val anchor: BeEditorAnchor,
  editorId: TextControlId,
  position: BePosition = BePosition.TOP
) : BePopupPositionEditorContext(editorId, position) {
  companion object : IMarshaller<BePopupPositionEditorAnchorContext> {
    override val _type: KClass<BePopupPositionEditorAnchorContext> = BePopupPositionEditorAnchorContext::class

    override val id: RdId get() = RdId(3061774301500102766)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionEditorAnchorContext {
      val id = RdId.read(buffer)
      // editorId is read polymorphically: TextControlId is only the declared type, and the
      // concrete subtype comes from the buffer.
      val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
      val position = buffer.readEnum<BePosition>()
      val anchor = BeEditorAnchor.read(ctx, buffer)
      return BePopupPositionEditorAnchorContext(anchor, editorId, position).withId(id)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionEditorAnchorContext) {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
      buffer.writeEnum(value.position)
      BeEditorAnchor.write(ctx, buffer, value.anchor)
    }
  }

  /**
   * The clone passes the same anchor and editorId references rather than copying them.
   */
  override fun deepClone(): BePopupPositionEditorAnchorContext {
    return BePopupPositionEditorAnchorContext(anchor, editorId, position)
  }

  override fun print(printer: PrettyPrinter) {
    printer.println("BePopupPositionEditorAnchorContext (")
    printer.indent {
      print("anchor = "); anchor.print(printer); println()
      print("editorId = "); editorId.print(printer); println()
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
}
