/*
 * Stands for a BeControlWithData subtype the reader could not identify, holding its decoded
 * content plus the unknown id and leftover bytes. Writing emits the id, the content and then those
 * bytes, in the same layout readUnknownInstance consumed, so the object passes through unchanged.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

public class BeControlWithData_Unknown (
  content: BeControl,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : BeControlWithData(content), IUnknownInstance {
  public companion object : IMarshaller<BeControlWithData_Unknown> {
    override val _type: KClass<BeControlWithData_Unknown> = BeControlWithData_Unknown::class
    
    override val id: RdId get() = RdId(7534371820794292066)
    
    /**
     * This method throws on every call; instances are built by
     * BeControlWithData.readUnknownInstance instead.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithData_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithData_Unknown) = buffer.run {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.content)
      writeByteArrayRaw(value.unknownBytes)
    }
    
    
    
  }
  
  /**
   * Prints only the content and leaves out unknownId and unknownBytes.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("BeControlWithData_Unknown (")
    printer.indent {
      print("content = "); content.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * Clones the content deeply but passes the same unknownBytes array, so the clone and the
   * original share it.
   */
  override fun deepClone(): BeControlWithData_Unknown   {
    return BeControlWithData_Unknown(
      content.deepClonePolymorphic(),
      unknownId, unknownBytes
    )
  }
  
}
