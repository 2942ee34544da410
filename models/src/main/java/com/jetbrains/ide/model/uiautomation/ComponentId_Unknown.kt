/*
 * Holds a ComponentId whose concrete type is known only by its raw RdId, together with its
 * undecoded bytes. The companion marshaller can write such a value but cannot read one, so these
 * instances must be built elsewhere and are only sent back out. Equality checks the class alone,
 * so any two instances are equal and all hash to zero.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ComponentId_Unknown (
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : ComponentId(), IUnknownInstance {
  
  companion object : IMarshaller<ComponentId_Unknown> {
    override val _type: KClass<ComponentId_Unknown> = ComponentId_Unknown::class
    override val id: RdId get() = RdId(3549458261362212560L)
    
    /**
     * Reading always fails, because nothing in the bytes tells this marshaller how to rebuild the
     * value.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComponentId_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComponentId_Unknown)  {
      // Writes the stored bytes unchanged, with no length or type id added here.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("ComponentId_Unknown (")
    printer.print(")")
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as ComponentId_Unknown
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    return __r
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
