/*
 * Carries an intention preview as one HTML string, a subtype of RdIntentionPreviewInfo that is
 * sent through the rd protocol. The companion marshaller reads and writes that single field, and
 * equals, hashCode and print all work from the same string.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdHtmlPreviewInfo(
  val html: String
) : RdIntentionPreviewInfo() {
  //companion
  
  companion object : IMarshaller<RdHtmlPreviewInfo> {
    override val _type: KClass<RdHtmlPreviewInfo> = RdHtmlPreviewInfo::class
    /**
     * Fixed protocol id for this type, used to tag values in polymorphic writes, so both peers
     * must use the same number.
     */
    override val id: RdId get() = RdId(-2813243728039864442L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHtmlPreviewInfo {
      val html_ = buffer.readString()
      return RdHtmlPreviewInfo(html_)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHtmlPreviewInfo)  {
      buffer.writeString(value.html)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The exact class check means an instance of any other class, even another preview subtype, is
    // never equal.
    if (other == null || other::class != this::class) return false
    
    other as RdHtmlPreviewInfo
    
    if (html != other.html) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + html.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdHtmlPreviewInfo (")
    printer.indent {
      print("html = "); html.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
