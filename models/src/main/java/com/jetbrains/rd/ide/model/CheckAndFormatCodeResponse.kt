/*
 * A response that carries the formatted code text and a ResponseCode enum value. write sends the
 * string and then the enum, and read takes them back in the same order with the matching readEnum
 * and writeEnum helpers. Equality and hashing use both fields, and print lays them out as an
 * indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CheckAndFormatCodeResponse (
    val formattedCode: String, 
    val responseCode: ResponseCode
) : IPrintable {
    companion object : IMarshaller<CheckAndFormatCodeResponse> {
        override val _type: KClass<CheckAndFormatCodeResponse> = CheckAndFormatCodeResponse::class
        override val id: RdId get() = RdId(3587743594483630951)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CheckAndFormatCodeResponse  {
            val formattedCode = buffer.readString()
            // readEnum has to sit in the same position as writeEnum in write, right after the
            // string, or the enum is decoded from the wrong bytes.
            val responseCode = buffer.readEnum<ResponseCode>()
            return CheckAndFormatCodeResponse(formattedCode, responseCode)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CheckAndFormatCodeResponse)  {
            buffer.writeString(value.formattedCode)
            buffer.writeEnum(value.responseCode)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A runtime-class check, so only another CheckAndFormatCodeResponse can compare equal.
        if (other?.javaClass != javaClass) return false
        
        other as CheckAndFormatCodeResponse
        
        if (formattedCode != other.formattedCode) return false
        if (responseCode != other.responseCode) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + formattedCode.hashCode()
        // Enum hashCode is identity-based, so this hash can differ between JVM runs. For
        // formattedCode "a" the partial result is 97*31 = 3007 plus the enum's hash.
        __r = __r*31 + responseCode.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CheckAndFormatCodeResponse (")
        printer.indent {
            print("formattedCode = "); formattedCode.print(printer); println()
            // The enum is printed through the same print extension as the string, inside the
            // indented block.
            print("responseCode = "); responseCode.print(printer); println()
        }
        printer.print(")")
    }
}
