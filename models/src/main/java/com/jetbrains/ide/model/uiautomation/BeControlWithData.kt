/*
 * Wraps a single polymorphic BeControl as a bindable rd object and serves as the open base for
 * richer wrappers such as BeControlWithConstraints. The companion writes the id followed by the
 * content. Through IAbstractDeclaration, it can also read a subtype it does not know: it parses
 * the shared fields and keeps the rest as raw bytes in BeControlWithData_Unknown.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/** #BeControlWithData */
public open class BeControlWithData (
      public val content: BeControl
) : RdBindableBase()
 {
  public companion object : IMarshaller<BeControlWithData>, IAbstractDeclaration<BeControlWithData> {
    override val _type: KClass<BeControlWithData> = BeControlWithData::class
    
    override val id: RdId get() = RdId(3422513419492631415)
    
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithData  {
      val _id = RdId.read(buffer)
      val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
      return BeControlWithData(content).withId(_id) as BeControlWithData
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithData) {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.content)
    }
    
    /**
     * size is the length of the whole encoded object, counted from pos. After the id and content
     * are read, the leftover subclass fields are copied raw; for example, pos 100, size 40 and
     * position 130 give 10 bytes.
     */
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithData  {
      val pos = buffer.position
      val _id = RdId.read(buffer)
      val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
      val objectSize = pos + size - buffer.position
      val unknownBytes = ByteArray(objectSize)
      buffer.readByteArrayRaw(unknownBytes)
      return BeControlWithData_Unknown(content, unknownId, unknownBytes).withId(_id) as BeControlWithData
    }
    
  }
  /**
   * Registers content as a bindable child under the name content, so binding this object also
   * binds the wrapped control.
   */
  init{
    bindableChildren.add("content" to content)
  }
  
  override fun print(printer: PrettyPrinter) {
    printer.println("BeControlWithData (")
    printer.indent {
      print("content = "); content.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * Deep-clones the content polymorphically, so the copy shares no control with the original.
   */
  override fun deepClone(): BeControlWithData   {
    return BeControlWithData(
      content.deepClonePolymorphic()
    )
  }
  
}
