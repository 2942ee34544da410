/*
 * Declares four reformat-on-paste modes and makes them transferable over the rd protocol. The
 * companion object is itself the marshaller and forwards every read and write to a framework-built
 * enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ReformatOnPasteKind {
  NONE,
  INDENT_EACH_LINE,
  INDENT_BLOCK,
  /**
   * Wire values follow declaration order, so reordering or inserting constants changes what the
   * other side decodes.
   */
  REFORMAT_BLOCK;

  companion object : IMarshaller<ReformatOnPasteKind> {
    // Serializes the constant as its ordinal
    val marshaller: UniversalMarshaller<ReformatOnPasteKind> = FrameworkMarshallers.enum<ReformatOnPasteKind>()

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ReformatOnPasteKind {
      return marshaller.read(ctx, buffer)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ReformatOnPasteKind) {
      marshaller.write(ctx, buffer, value)
    }

    override val _type: KClass<ReformatOnPasteKind> = ReformatOnPasteKind::class

    override val id: RdId get() = RdId(4871277697726339147)
  }
}
