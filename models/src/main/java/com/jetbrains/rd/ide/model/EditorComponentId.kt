/*
 * Identifies a UI-automation component by the text control it belongs to, wrapping one
 * TextControlId as a ComponentId. The companion marshaller reads and writes that single field, and
 * equals, hashCode and print all follow it, so two ids match exactly when their runtime classes
 * match and their text control ids are equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class EditorComponentId (
  val textControlId: TextControlId
) : ComponentId()
 {
  //companion
  
  companion object : IMarshaller<EditorComponentId> {
    override val _type: KClass<EditorComponentId> = EditorComponentId::class
    override val id: RdId get() = RdId(2567936270175449976)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditorComponentId  {
      // The id is read through the polymorphic serializers, so the concrete TextControlId subtype
      // written by writePolymorphic comes back rather than the base type.
      val textControlId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
      return EditorComponentId(textControlId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditorComponentId)  {
      ctx.serializers.writePolymorphic(ctx, buffer, value.textControlId)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as EditorComponentId
    
    if (textControlId != other.textControlId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // With one field the hash is 0*31 plus the hash of textControlId, which is just that hash.
    __r = __r*31 + textControlId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("EditorComponentId (")
    printer.indent {
      print("textControlId = "); textControlId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
