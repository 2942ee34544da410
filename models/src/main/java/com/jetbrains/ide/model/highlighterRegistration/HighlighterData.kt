/*
 * Carries one highlighter's payload: a data string, a text attributes key model and optional user
 * data, serialized for the rd protocol. The marshaller writes the string first. It then writes the
 * key through "Protocol" interning with polymorphic encoding, and finally the nullable user data.
 * Read consumes them in that exact order. userData defaults to null, and equality, hashing and
 * printing all accept a null there.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HighlighterData(
  val data: String,
  val textAttributesKey: TextAttributesKeyModel,
  val userData: String? = null
) : IPrintable {
  //companion
  
  companion object : IMarshaller<HighlighterData> {
    override val _type: KClass<HighlighterData> = HighlighterData::class
    
    /**
     * Constant marshaller id; a new RdId is created from the same number on each access.
     */
    override val id: RdId get() = RdId(276019497558914840L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterData  {
      val data = buffer.readString()
      // The key is decoded polymorphically, so the concrete subtype that was written comes back
      // rather than just the base model type.
      val textAttributesKey = ctx.readInterned(buffer, "Protocol") { _, _ -> ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel) }
      // readNullable pairs with writeNullable; a null userData that was written comes back as
      // null.
      val userData = buffer.readNullable{ buffer.readString() }
      return HighlighterData(data, textAttributesKey, userData)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterData)  {
      buffer.writeString(value.data)
      ctx.writeInterned(buffer, value.textAttributesKey, "Protocol") { _, _, internedValue -> ctx.serializers.writePolymorphic(ctx, buffer, internedValue) }
      // The nullable write comes last, matching read, so the optional field never shifts the
      // positions of the two required ones.
      buffer.writeNullable(value.userData){ buffer.writeString(it) }
    }
    
    
  }
  //equals
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != javaClass) return false
    
    other as HighlighterData
    
    if (data != other.data) return false
    if (textAttributesKey != other.textAttributesKey) return false
    // Two nulls compare equal here, so instances that differ only by both lacking userData are
    // equal.
    if (userData != other.userData) return false
    
    return true
  }
  //hash code
  override fun hashCode(): Int  {
    var result = 0
    result = result*31 + data.hashCode()
    result = result*31 + textAttributesKey.hashCode()
    // A null userData adds 0; data hash 1, key hash 2 and null userData give ((0*31+1)*31+2)*31+0
    // = 1023.
    result = result*31 + (userData?.hashCode() ?: 0)
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("HighlighterData (")
    printer.indent {
      print("data = "); data.print(printer); println()
      print("textAttributesKey = "); textAttributesKey.print(printer); println()
      // The print extension is called on userData even when it is null.
      print("userData = "); userData.print(printer); println()
    }
    printer.print(")")
  }
}
