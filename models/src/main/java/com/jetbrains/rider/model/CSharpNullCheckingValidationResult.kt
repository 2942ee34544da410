/*
 * Carries the result of a C# null-checking validation as a validity flag and an optional message,
 * with a companion marshaller for transfer and a print method for readable dumps. read and write
 * handle the Boolean first and the nullable message second, and that order has to match on both
 * ends.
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

data class CSharpNullCheckingValidationResult (
    val isValid: Boolean,
    val message: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CSharpNullCheckingValidationResult> {
        override val id: RdId get() = RdId(4629821163532179697)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<CSharpNullCheckingValidationResult> = CSharpNullCheckingValidationResult::class as KClass<CSharpNullCheckingValidationResult>
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CSharpNullCheckingValidationResult  {
            // The flag comes first because write puts it first, and reading in any other order
            // would misread the message.
            val isValid = buffer.readBool()
            // readNullable pairs with writeNullable in write, so a null message comes back as null
            // rather than as a string; for example, (false, null) round-trips as (false, null),
            // and (true, "ok") as (true, "ok").
            val message = buffer.readNullable { buffer.readString() }
            return CSharpNullCheckingValidationResult(isValid,message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CSharpNullCheckingValidationResult)  {
            buffer.writeBool(value.isValid)
            buffer.writeNullable(value.message) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Both fields are printed inside an indented block, and message goes through the print
        // extension, which is applied to the nullable value as it is.
        printer.println("CSharpNullCheckingValidationResult (")
        printer.indent {
            print("isValid = "); isValid.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
