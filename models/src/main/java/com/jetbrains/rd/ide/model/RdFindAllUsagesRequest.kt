/*
 * Carries the two strings of a find-all-usages request, a CLR full name and a module id, across an
 * rd protocol connection. Its layout matches the references request field for field, and only the
 * class and the id returned by the marshaller differ. Write and read must keep the same field
 * order.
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

data class RdFindAllUsagesRequest (
  val clrFullName: String,
  val moduleId: String
) : IPrintable {
  companion object : IMarshaller<RdFindAllUsagesRequest> {
    override val _type: KClass<RdFindAllUsagesRequest> = RdFindAllUsagesRequest::class

    /**
     * The order must match write exactly; because both fields are strings, a swap would
     * deserialize without error but with the values exchanged.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindAllUsagesRequest {
      val clrFullName = buffer.readString()
      val moduleId = buffer.readString()
      return RdFindAllUsagesRequest(clrFullName, moduleId)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindAllUsagesRequest) {
      buffer.writeString(value.clrFullName)
      buffer.writeString(value.moduleId)
    }

    override val id: RdId get() = RdId(123034126257032250)
  }

  override fun print(printer: PrettyPrinter) {
    printer.println("RdFindAllUsagesRequest (")
    printer.indent {
      print("clrFullName = "); clrFullName.print(printer); println()
      print("moduleId = "); moduleId.print(printer); println()
    }
    printer.print(")")
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // A different runtime class, including the references request with identical field values, is
    // never equal to this one.
    if (other?.javaClass != javaClass) return false

    other as RdFindAllUsagesRequest

    if (clrFullName != other.clrFullName) return false
    if (moduleId != other.moduleId) return false

    return true
  }

  /**
   * Combines the fields as 31*clrFullName.hashCode() + moduleId.hashCode(), wrapping on Int
   * overflow. Two requests with the same strings hash identically here and in the references
   * request.
   */
  override fun hashCode(): Int {
    var __r = 0
    __r = __r * 31 + clrFullName.hashCode()
    __r = __r * 31 + moduleId.hashCode()
    return __r
  }
}
