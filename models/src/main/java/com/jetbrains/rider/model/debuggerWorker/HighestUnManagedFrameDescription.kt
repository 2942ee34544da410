/*
 * Describes a frame by a Long address and an isDotnetStubFrame flag. A companion marshaller writes
 * the address first and the flag second, and reads them back in the same order. Being a data
 * class, it compares and hashes on both fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HighestUnManagedFrameDescription (
    val address: Long,
    val isDotnetStubFrame: Boolean
) : IPrintable {
    
    companion object : IMarshaller<HighestUnManagedFrameDescription> {
        override val _type: KClass<HighestUnManagedFrameDescription> = HighestUnManagedFrameDescription::class
        /**
         * Fixed registry identifier for this type; both sides must agree on it for messages to
         * match this class.
         */
        override val id: RdId get() = RdId(6339166430202124068L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighestUnManagedFrameDescription  {
            // The long address is followed by a single boolean, matching write; swapping either
            // side alone would misread every following value in the buffer.
            val address = buffer.readLong()
            val isDotnetStubFrame = buffer.readBool()
            return HighestUnManagedFrameDescription(address, isDotnetStubFrame)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighestUnManagedFrameDescription)  {
            buffer.writeLong(value.address)
            buffer.writeBool(value.isDotnetStubFrame)
        }
        
        
        
    }
    
    /**
     * Prints both fields indented between the class name and a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighestUnManagedFrameDescription (")
        printer.indent {
            print("address = "); address.print(printer); println()
            print("isDotnetStubFrame = "); isDotnetStubFrame.print(printer); println()
        }
        printer.print(")")
    }
}
