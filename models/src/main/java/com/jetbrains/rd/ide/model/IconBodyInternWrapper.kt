/*
 * Carries an icon body as raw bytes together with a Long identity, and can send the body through
 * the protocol's intern table instead of inline. The write path sends identity first. If a context
 * intern root named Protocol exists, it then sends an intern id, followed by the bytes only when
 * that id is invalid. With no such root, it sends just the bytes. Read mirrors each branch.
 * Equality and hashing use only identity, so two wrappers with the same identity but different
 * bodies are equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IInternRoot
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.InternId
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IconBodyInternWrapper (
  val identity: Long,
  val body: kotlin.ByteArray
) : IPrintable {
  //companion
  
  companion object : IMarshaller<IconBodyInternWrapper> {
    override val _type: KClass<IconBodyInternWrapper> = IconBodyInternWrapper::class
    override val id: RdId get() = RdId(61247671752321235)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconBodyInternWrapper {
      val identity = buffer.readLong()
      // Both ends must agree on whether the Protocol intern root is present; otherwise one side
      // expects an intern id the other never wrote.
      val body = (ctx.internRoots["Protocol"] as? IInternRoot)?.run {
                  val internId = buffer.readInternId()
                  (if (internId.isValid) {
                      // A valid id means the body is fetched from the intern table, and the cast
                      // assumes the stored value is a ByteArray.
                      unIntern(internId) as ByteArray
                  } else {
                      // An invalid id means the writer did not intern the body, so the bytes
                      // follow inline.
                      buffer.readByteArray()
                  })
              } ?: buffer.readByteArray()
      return IconBodyInternWrapper(identity, body)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconBodyInternWrapper) {
      buffer.writeLong(value.identity)
      (value.body).also{body -> (ctx.internRoots["Protocol"] as? IInternRoot)?.run {
                  // intern may return an invalid id, which is written anyway so the reader knows
                  // inline bytes come next.
                  val internId = intern(body)
                  buffer.writeInternId(internId)
                  if (!internId.isValid) {
                      buffer.writeByteArray(body)
                  }
              } ?: buffer.writeByteArray(body)}
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as IconBodyInternWrapper
    
    if (identity != other.identity) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    // The result is just identity.hashCode(), because 0*31 adds nothing.
    __r = __r*31 + identity.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("IconBodyInternWrapper (")
    printer.indent {
      print("identity = "); identity.print(printer); println()
      print("body = "); body.print(printer); println()
    }
    printer.print(")")
  }
}
