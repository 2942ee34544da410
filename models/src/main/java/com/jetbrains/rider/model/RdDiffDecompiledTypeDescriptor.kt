/*
 * Carries two strings and an integer offset as an immutable value, with equality and hashing from
 * the data class. The companion marshaller writes the fields as string, string, int and reads them
 * back in the same order. Unlike the bindable models, no RdId is written for an instance, only the
 * fields. print renders each field on its own indented line inside the type's name.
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

data class RdDiffDecompiledTypeDescriptor (
    val contentTitle: String,
    val decompiledClass: String,
    val navigationOffset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdDiffDecompiledTypeDescriptor> {
        override val _type: KClass<RdDiffDecompiledTypeDescriptor> = RdDiffDecompiledTypeDescriptor::class
        override val id: RdId get() = RdId(5980255838445373541)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiffDecompiledTypeDescriptor  {
            val contentTitle = buffer.readString()
            val decompiledClass = buffer.readString()
            // navigationOffset is read as a raw Int with no range check, so any value the peer
            // wrote, negatives included, is accepted.
            val navigationOffset = buffer.readInt()
            return RdDiffDecompiledTypeDescriptor(contentTitle, decompiledClass, navigationOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiffDecompiledTypeDescriptor)  {
            buffer.writeString(value.contentTitle)
            buffer.writeString(value.decompiledClass)
            buffer.writeInt(value.navigationOffset)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiffDecompiledTypeDescriptor (")
        printer.indent {
            print("contentTitle = "); contentTitle.print(printer); println()
            print("decompiledClass = "); decompiledClass.print(printer); println()
            print("navigationOffset = "); navigationOffset.print(printer); println()
        }
        printer.print(")")
    }
}
