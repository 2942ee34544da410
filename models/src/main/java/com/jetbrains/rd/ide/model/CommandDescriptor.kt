/*
 * Holds a plain value describing a command by its name and two flags, and serializes it for the rd
 * protocol. The companion acts as the marshaller: write emits the name string and then the two
 * booleans, and read consumes them in that same order to rebuild the value, so the two methods
 * must change together. Equality, hashing and pretty printing all cover the same three fields.
 */
package com.jetbrains.rd.ide.model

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

data class CommandDescriptor (
    val name: String,
    val isNavigation: Boolean,
    val isTypingPostProcessor: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CommandDescriptor> {
        override val _type: KClass<CommandDescriptor> = CommandDescriptor::class
        /**
         * Fixed type id that goes with this marshaller and identifies the type on the wire.
         */
        override val id: RdId get() = RdId(-6767289327586495161L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CommandDescriptor  {
            val name_ = buffer.readString()
            val isNavigation_ = buffer.readBool()
            val isTypingPostProcessor_ = buffer.readBool()
            return CommandDescriptor(name_, isNavigation_, isTypingPostProcessor_)
        }
        
        /**
         * Field order must mirror read exactly, because the buffer carries no field names.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CommandDescriptor)  {
            buffer.writeString(value.name)
            buffer.writeBool(value.isNavigation)
            buffer.writeBool(value.isTypingPostProcessor)
        }
        
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CommandDescriptor
        
        if (name != other.name) return false
        if (isNavigation != other.isNavigation) return false
        if (isTypingPostProcessor != other.isTypingPostProcessor) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        // Folds the fields left to right, so the result is 31*31*name.hashCode() +
        // 31*h(isNavigation) + h(isTypingPostProcessor). A Boolean hashes to 1231 for true and
        // 1237 for false.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + isNavigation.hashCode()
        __r = __r*31 + isTypingPostProcessor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CommandDescriptor (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("isNavigation = "); isNavigation.print(printer); println()
            print("isTypingPostProcessor = "); isTypingPostProcessor.print(printer); println()
        }
        printer.print(")")
    }
}
