/*
 * Carries the two strings of a find-all-references request, a CLR full name and a module id,
 * across an rd protocol connection. The companion marshaller writes them in that order and read
 * takes them back in the same order. Print, equals and hashCode all cover the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFindAllReferencesRequest (
  val clrFullName: String,
  val moduleId: String
) : IPrintable {
  companion object : IMarshaller<RdFindAllReferencesRequest> {
    override val _type: KClass<RdFindAllReferencesRequest> = RdFindAllReferencesRequest::class

    /**
     * Reads clrFullName before moduleId, mirroring write. Both are strings, so a mismatched order
     * would not fail; it would silently swap the values.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindAllReferencesRequest {
      val clrFullName = buffer.readString()
      val moduleId = buffer.readString()
      return RdFindAllReferencesRequest(clrFullName, moduleId)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindAllReferencesRequest) {
      buffer.writeString(value.clrFullName)
      buffer.writeString(value.moduleId)
    }

    override val id: RdId get() = RdId(-2939113339916534428)
  }

  override fun print(printer: PrettyPrinter) {
    printer.println("RdFindAllReferencesRequest (")
    printer.indent {
      print("clrFullName = "); clrFullName.print(printer); println()
      print("moduleId = "); moduleId.print(printer); println()
    }
    printer.print(")")
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as RdFindAllReferencesRequest

    if (clrFullName != other.clrFullName) return false
    if (moduleId != other.moduleId) return false

    return true
  }

  /**
   * Starting from 0, the result is 31*clrFullName.hashCode() + moduleId.hashCode(). For "a" and
   * "b" that is 31*97 + 98 = 3105.
   */
  override fun hashCode(): Int {
    var __r = 0
    __r = __r * 31 + clrFullName.hashCode()
    __r = __r * 31 + moduleId.hashCode()
    return __r
  }
}
