/*
 * Pairs a key string with a value string and moves the pair over an rd protocol connection. The
 * companion marshaller writes key and then value, and reads them back in that order. The overrides
 * of equals and hashCode compare the two strings positionally. The print override renders both
 * fields inside an indented block for debugging output.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

public data class RdTestSettingsEntry (
  val key: String,
  val value: String
) : IPrintable {
  //companion
  
  public companion object : IMarshaller<RdTestSettingsEntry> {
    override val _type: KClass<RdTestSettingsEntry> = RdTestSettingsEntry::class
    
    override val id: RdId get() = RdId(-4294809842212163720)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTestSettingsEntry  {
      // The order must match write: key first, then value. Reversing it would swap the two fields
      // on the receiving side without any error.
      val key = buffer.readString()
      val value = buffer.readString()
      return RdTestSettingsEntry(key, value)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTestSettingsEntry)  {
      buffer.writeString(value.key)
      buffer.writeString(value.value)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Rejects null and any other runtime class before the cast below, so that cast cannot fail.
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdTestSettingsEntry
    
    if (key != other.key) return false
    if (value != other.value) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // The hash folds key and then value with the multiplier 31. Swapping key and value therefore
    // generally changes the hash, which is consistent with equals comparing the fields by
    // position.
    var result = 0
    result = result*31 + key.hashCode()
    result = result*31 + value.hashCode()
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdTestSettingsEntry (")
    printer.indent {
      print("key = "); key.print(printer); println()
      print("value = "); value.print(printer); println()
    }
    printer.print(")")
  }
}
