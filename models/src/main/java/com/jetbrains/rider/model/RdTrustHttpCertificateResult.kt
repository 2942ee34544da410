/*
 * Reports the outcome of trusting an HTTP certificate: a success flag plus an optional error
 * message, serialized over an rd protocol connection. The companion marshaller writes the boolean
 * first and then the message through a null-aware encoding. Read decodes them in the same order,
 * so a null message survives the round trip as null. Equality, hashing and pretty-printing all
 * cover both fields, including the null case.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

public data class RdTrustHttpCertificateResult (
  val isSuccess: Boolean,
  val errorMessage: String?
) : IPrintable {
  //companion
  
  public companion object : IMarshaller<RdTrustHttpCertificateResult> {
    override val _type: KClass<RdTrustHttpCertificateResult> = RdTrustHttpCertificateResult::class
    
    override val id: RdId get() = RdId(-3858411792786722055)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTrustHttpCertificateResult  {
      val isSuccess = buffer.readBool()
      // readNullable must mirror the writeNullable call in write. Reading a plain string here
      // would desynchronize the buffer whenever the message is null.
      val errorMessage = buffer.readNullable { buffer.readString() }
      return RdTrustHttpCertificateResult(isSuccess, errorMessage)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTrustHttpCertificateResult)  {
      buffer.writeBool(value.isSuccess)
      buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdTrustHttpCertificateResult
    
    // Two failed results with different messages are unequal, even though both flags are false.
    if (isSuccess != other.isSuccess) return false
    if (errorMessage != other.errorMessage) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var result = 0
    // Boolean.hashCode gives 1231 for true and 1237 for false. For example, isSuccess = true with
    // a null message gives (0*31 + 1231)*31 + 0 = 38161.
    result = result*31 + isSuccess.hashCode()
    // A null message contributes 0, which keeps hashCode consistent with equals treating two nulls
    // as equal.
    result = result*31 + (errorMessage?.hashCode() ?: 0)
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdTrustHttpCertificateResult (")
    printer.indent {
      print("isSuccess = "); isSuccess.print(printer); println()
      print("errorMessage = "); errorMessage.print(printer); println()
    }
    printer.print(")")
  }
}
