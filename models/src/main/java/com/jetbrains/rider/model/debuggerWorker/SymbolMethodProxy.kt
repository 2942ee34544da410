/*
 * SymbolMethodProxy describes a method by name, an integer methodToken and its list of
 * SequencePointProxy entries. The marshaller sends them in that order: a string, an int, then the
 * list, with each point handled by SequencePointProxy's marshaller. read rebuilds the fields in
 * the same sequence, so the write and read orders must stay in step. equals and hashCode replace
 * the data-class defaults with the same three-field comparison.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SymbolMethodProxy (
    val name: kotlin.String,
    val methodToken: Int,
    val sequencePoints: List<SequencePointProxy>
) : IPrintable {
    
    companion object : IMarshaller<SymbolMethodProxy> {
        override val _type: KClass<SymbolMethodProxy> = SymbolMethodProxy::class
        override val id: RdId get() = RdId(3576747604379351426L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SymbolMethodProxy  {
            val name = buffer.readString()
            // The token is read between the name and the list to match write. Reading it at any
            // other point would misalign every field after it.
            val methodToken = buffer.readInt()
            val sequencePoints = buffer.readList { SequencePointProxy.read(ctx, buffer) }
            return SymbolMethodProxy(name, methodToken, sequencePoints)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SymbolMethodProxy)  {
            buffer.writeString(value.name)
            buffer.writeInt(value.methodToken)
            buffer.writeList(value.sequencePoints) { v -> SequencePointProxy.write(ctx, buffer, v) }
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("SymbolMethodProxy (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("methodToken = "); methodToken.print(printer); println()
            print("sequencePoints = "); sequencePoints.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SymbolMethodProxy
        
        if (name != other.name) return false
        if (methodToken != other.methodToken) return false
        // The sequence points are compared pairwise in order, so the same points in a different
        // order make two proxies unequal.
        if (sequencePoints != other.sequencePoints) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        // Int.hashCode is the value itself, so with a name hash h and methodToken 5 the running
        // value becomes h*31+5 before the list hash is folded in.
        __r = __r*31 + methodToken.hashCode()
        __r = __r*31 + sequencePoints.hashCode()
        return __r
    }
}
