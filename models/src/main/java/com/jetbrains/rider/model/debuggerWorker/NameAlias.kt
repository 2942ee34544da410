/*
 * Pairs a presentable name with an inner name as a plain immutable value that the rd protocol can
 * send. Unlike the extension classes, its marshaller writes no entity id and no bindable state,
 * only the two strings with the presentable name first, so read must take them in that same order.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * As a data class it gets equality, hashing and copy from both names, so two aliases built from
 * the same pair compare equal.
 */
data class NameAlias (
    val presentableName: String,
    val innerName: String
) : IPrintable {
    companion object : IMarshaller<NameAlias> {
        override val _type: KClass<com.jetbrains.rider.model.debuggerWorker.NameAlias> = NameAlias::class
        override val id: RdId get() = RdId(571646738337714)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameAlias  {
            val presentableName = buffer.readString()
            val innerName = buffer.readString()
            return NameAlias(presentableName, innerName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameAlias)  {
            buffer.writeString(value.presentableName)
            buffer.writeString(value.innerName)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NameAlias (")
        printer.indent {
            print("presentableName = "); presentableName.print(printer); println()
            print("innerName = "); innerName.print(printer); println()
        }
        printer.print(")")
    }
}
