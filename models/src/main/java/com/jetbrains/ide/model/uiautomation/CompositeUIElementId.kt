/*
 * Identifies a UI element by an optional owner ComponentId plus an optional path of UIElementId
 * steps, and is itself a ComponentId. The owner can therefore be another CompositeUIElementId,
 * which allows nested identifiers. The companion marshaller writes both fields as nullable values,
 * the owner polymorphically and the path as a list. Equality and hashing compare both fields by
 * value.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CompositeUIElementId (
  val ownerId: ComponentId?,
  val pathToChild: List<UIElementId>?
) : ComponentId() {
  
  companion object : IMarshaller<CompositeUIElementId> {
    override val _type: KClass<CompositeUIElementId> = CompositeUIElementId::class
    override val id: RdId get() = RdId(-6166446930367150897L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompositeUIElementId  {
      // The owner is read polymorphically because its declared type is the ComponentId base, so
      // the concrete subtype is recovered from the buffer.
      val ownerId = buffer.readNullable{ ctx.serializers.readPolymorphic(ctx, buffer, ComponentId) as ComponentId }
      // A null path and an empty path stay distinct, since the nullable marker is read before the
      // list.
      val pathToChild = buffer.readNullable{ buffer.readList { UIElementId.read(ctx, buffer) }  }
      return CompositeUIElementId(ownerId, pathToChild)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompositeUIElementId)  {
      // The owner is written polymorphically to match read, so its concrete type travels with it.
      buffer.writeNullable(value.ownerId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeNullable(value.pathToChild) { buffer.writeList(it) { v -> UIElementId.write(ctx, buffer, v)} }
    }
    
    
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as CompositeUIElementId
    
    if (ownerId != other.ownerId) return false
    // List equality goes element by element, so the same steps in a different order compare
    // unequal.
    if (pathToChild != other.pathToChild) return false
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    // With an owner hash of 5 and a path hash of 7, the result is 31*5 + 7 = 162, and each null
    // field contributes 0.
    __r = __r*31 + if (ownerId != null) ownerId.hashCode() else 0
    __r = __r*31 + if (pathToChild != null) pathToChild.hashCode() else 0
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("CompositeUIElementId (")
    printer.indent {
      print("ownerId = "); ownerId.print(printer); println()
      print("pathToChild = "); pathToChild.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
