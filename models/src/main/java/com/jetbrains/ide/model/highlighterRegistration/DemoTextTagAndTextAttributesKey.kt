/*
 * Pairs a tag string with a text attributes key model and moves the pair across the rd protocol.
 * The companion object is the marshaller. Write emits the tag as a string, then the key through
 * the context's "Protocol" interning with polymorphic encoding. Read consumes those two items in
 * the same order to rebuild the value. Equality, hashing and pretty printing cover exactly these
 * two fields.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DemoTextTagAndTextAttributesKey(
  val demoTextTag: String,
  val textAttributesKey: TextAttributesKeyModel
) : IPrintable {
  //companion
  
  companion object : IMarshaller<DemoTextTagAndTextAttributesKey> {
    override val _type: KClass<DemoTextTagAndTextAttributesKey> = DemoTextTagAndTextAttributesKey::class
    
    /**
     * Constant marshaller id; the getter builds a new RdId on each access, but always from the
     * same number.
     */
    override val id: RdId get() = RdId(-5787081507393310565L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DemoTextTagAndTextAttributesKey  {
      // The tag is read first because write puts it first; changing the order on one side only
      // would misalign every later read.
      val demoTextTag = buffer.readString()
      // The lambda decodes through the polymorphic serializers rather than a fixed type, so the
      // concrete TextAttributesKeyModel subtype that was written is rebuilt.
      val textAttributesKey = ctx.readInterned(buffer, "Protocol") { _, _ -> ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel) }
      return DemoTextTagAndTextAttributesKey(demoTextTag, textAttributesKey)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DemoTextTagAndTextAttributesKey)  {
      buffer.writeString(value.demoTextTag)
      // Mirrors read: it goes through the same "Protocol" interning key with polymorphic encoding,
      // so both sides interpret the bytes alike.
      ctx.writeInterned(buffer, value.textAttributesKey, "Protocol") { _, _, internedValue -> ctx.serializers.writePolymorphic(ctx, buffer, internedValue) }
    }
    
    
  }
  //equals
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Requires an exact class match, so an object of any other class is never equal even if it has
    // the same fields.
    if (other == null || other.javaClass != javaClass) return false
    
    other as DemoTextTagAndTextAttributesKey
    
    if (demoTextTag != other.demoTextTag) return false
    if (textAttributesKey != other.textAttributesKey) return false
    
    return true
  }
  //hash code
  override fun hashCode(): Int  {
    // The hash starts at 0 and folds each field with 31; tag hash 2 and key hash 5 give 2*31+5 =
    // 67.
    var result = 0
    result = result*31 + demoTextTag.hashCode()
    result = result*31 + textAttributesKey.hashCode()
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("DemoTextTagAndTextAttributesKey (")
    printer.indent {
      print("demoTextTag = "); demoTextTag.print(printer); println()
      print("textAttributesKey = "); textAttributesKey.print(printer); println()
    }
    printer.print(")")
  }
}
