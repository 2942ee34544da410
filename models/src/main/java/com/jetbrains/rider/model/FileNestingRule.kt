/*
 * Holds a parent suffix and a child suffix as one rule, serialized to an rd buffer as two strings
 * by the companion marshaller and printed as an indented block.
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

data class FileNestingRule (
    val parentSuffix: String,
    val childSuffix: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FileNestingRule> {
        override val _type: KClass<FileNestingRule> = FileNestingRule::class
        
        /**
         * This is a getter, so a new RdId is built on every access.
         */
        override val id: RdId get() = RdId(2858567536634192119L)
        
        /**
         * Reading is positional: the first string becomes parentSuffix and the second childSuffix,
         * so changing the order here without changing write would silently swap the two fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = FileNestingRule(
            buffer.readString(),
            buffer.readString()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileNestingRule)  {
            buffer.writeString(value.parentSuffix)
            buffer.writeString(value.childSuffix)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileNestingRule (")
        printer.indent {
            print("parentSuffix = "); parentSuffix.print(printer); println()
            print("childSuffix = "); childSuffix.print(printer); println()
        }
        printer.print(")")
    }
}
