/*
 * Wraps a smart step into info proxy as a debugger action model. The companion marshaller
 * delegates entirely to the proxy's own read and write, so the wire form of this type is just the
 * proxy's. Equality and hashing are written by hand from the single info field, and toString
 * reuses print with a single-line printer.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.DebuggerActionModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SmartStepIntoActionModel (
    val info: SmartStepIntoInfoProxy
) : DebuggerActionModelBase() {
    //companion
    
    companion object : IMarshaller<SmartStepIntoActionModel> {
        override val _type: KClass<SmartStepIntoActionModel> = SmartStepIntoActionModel::class
        override val id: RdId get() = RdId(-3384960213498690991)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SmartStepIntoActionModel  {
            val info = SmartStepIntoInfoProxy.read(ctx, buffer)
            return SmartStepIntoActionModel(info)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SmartStepIntoActionModel)  {
            SmartStepIntoInfoProxy.write(ctx, buffer, value.info)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares exact runtime classes rather than using an is check, so a subclass
        // instance never equals a base instance, even when both hold the same info.
        if (other == null || other::class != this::class) return false
        
        other as SmartStepIntoActionModel
        
        if (info != other.info) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 plus the hash of info, which is just info.hashCode().
        // Equal models therefore hash alike, as equals requires.
        __r = __r*31 + info.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SmartStepIntoActionModel (")
        printer.indent {
            print("info = "); info.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
