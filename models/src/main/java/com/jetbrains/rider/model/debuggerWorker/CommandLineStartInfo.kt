/*
 * Serves as a DebuggerStartInfoBase variant that holds a single flag, runOnNetCore, with value
 * equality. The companion marshaller writes and reads only that boolean, so its wire form is just
 * the flag. equals, hashCode and print all work from that one field.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CommandLineStartInfo(
    val runOnNetCore: Boolean
) : DebuggerStartInfoBase()
 {
    //companion
    
    companion object : IMarshaller<CommandLineStartInfo> {
        override val _type: KClass<CommandLineStartInfo> = CommandLineStartInfo::class
        override val id: RdId get() = RdId(6548488207765990852)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CommandLineStartInfo  {
            // Mirrors write exactly: one boolean with no id or length before it.
            val runOnNetCore = buffer.readBool()
            return CommandLineStartInfo(runOnNetCore)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CommandLineStartInfo) {
            buffer.writeBool(value.runOnNetCore)
        }
        
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals a
        // CommandLineStartInfo.
        if (other == null || other::class != this::class) return false
        
        other as CommandLineStartInfo
        
        if (runOnNetCore != other.runOnNetCore) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // With __r starting at 0 the result is just the flag's hash, for example 1231 for true and
        // 1237 for false.
        __r = __r*31 + runOnNetCore.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CommandLineStartInfo (")
        printer.indent {
            print("runOnNetCore = "); runOnNetCore.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Single-line mode renders the same text as print on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
