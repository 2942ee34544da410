/*
 * Describes a popup anchored to a line in an editor's gutter, with a horizontal offset, on top of
 * the editor id and position it inherits. The companion marshaller moves it to and from a buffer.
 * write emits the object's id, the editor id through the polymorphic serializers, the position
 * enum, then line and horizontal offset. read consumes the same fields in the same order. On the
 * wire the inherited fields come first, which differs from the constructor's parameter order, so
 * read and write must be changed together.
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

class BePopupPositionEditorGutterContext constructor(
    val line: Int,
    val horizontalOffset: Int = 0,
    editorId: TextControlId,
    position: BePosition = BePosition.TOP
) : BePopupPositionEditorContext(editorId, position) {
  
  companion object : IMarshaller<BePopupPositionEditorGutterContext> {
    override val _type: KClass<BePopupPositionEditorGutterContext> = BePopupPositionEditorGutterContext::class
    /**
     * Constant type id reported by this marshaller; each access builds a new RdId with the same
     * value.
     */
    override val id: RdId get() = RdId(7979852769940462408L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionEditorGutterContext  {
      val _id = RdId.read(buffer)
      // The editor id is read polymorphically, so any TextControlId subtype known to
      // ctx.serializers can appear here; the cast narrows the result.
      val editorId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
      val position = buffer.readEnum<BePosition>()
      val line = buffer.readInt()
      val horizontalOffset = buffer.readInt()
      // Arguments are passed in constructor order, not wire order, and withId attaches the id read
      // first so the decoded object keeps it.
      return BePopupPositionEditorGutterContext(line, horizontalOffset, editorId, position).withId(_id) as BePopupPositionEditorGutterContext
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionEditorGutterContext)  {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
      // The position enum sits between the editor id and the line, so it must be written before
      // the two Ints.
      buffer.writeEnum(value.position)
      buffer.writeInt(value.line)
      buffer.writeInt(value.horizontalOffset)
    }
    
    
    
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("BePopupPositionEditorGutterContext (")
    printer.indent {
      print("line = "); line.print(printer); println()
      print("horizontalOffset = "); horizontalOffset.print(printer); println()
      print("editorId = "); editorId.print(printer); println()
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * The copy is built without withId and reuses the same editorId reference rather than cloning
   * it.
   */
  override fun deepClone(): BePopupPositionEditorGutterContext   {
    return BePopupPositionEditorGutterContext(line, horizontalOffset, editorId, position)
  }
}
