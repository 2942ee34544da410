/*
 * Carries smart-step-into state over an rd protocol as an immutable value: two indexes, a list of
 * element proxies, a callee method token, an optional identifier string and
 * caleeMethodMaxIlOffset. The companion marshaller turns it into bytes and back, and read must
 * consume fields in exactly the order write produces them. Each list element goes through
 * SmartStepIntoElementProxy's own read and write, and equality, hashing and print cover all six
 * fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SmartStepIntoInfoProxy (
    val currentIndex: Int,
    val targetIndex: Int,
    val elements: List<SmartStepIntoElementProxy>,
    val calleeMethodToken: Int,
    val calleeMethodIdentifier: String?,
    val caleeMethodMaxIlOffset: Int
) : IPrintable {
    
    companion object : IMarshaller<SmartStepIntoInfoProxy> {
        override val _type: KClass<SmartStepIntoInfoProxy> = SmartStepIntoInfoProxy::class
        /**
         * Fixed type id; the getter builds a fresh RdId from the same constant on every access.
         */
        override val id: RdId get() = RdId(9056696231671991710L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SmartStepIntoInfoProxy  {
            // Fields are read in the same sequence write emits them (int, int, list, int, nullable
            // string, int); reordering one side alone would misparse every field after the change.
            val currentIndex = buffer.readInt()
            val targetIndex = buffer.readInt()
            val elements = buffer.readList { SmartStepIntoElementProxy.read(ctx, buffer) }
            val calleeMethodToken = buffer.readInt()
            // readNullable restores null where write marked calleeMethodIdentifier as absent, so
            // the optional identifier round-trips.
            val calleeMethodIdentifier = buffer.readNullable { buffer.readString() }
            val caleeMethodMaxIlOffset = buffer.readInt()
            return SmartStepIntoInfoProxy(currentIndex, targetIndex, elements, calleeMethodToken, calleeMethodIdentifier, caleeMethodMaxIlOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SmartStepIntoInfoProxy)  {
            buffer.writeInt(value.currentIndex)
            buffer.writeInt(value.targetIndex)
            buffer.writeList(value.elements) { v -> SmartStepIntoElementProxy.write(ctx, buffer, v) }
            buffer.writeInt(value.calleeMethodToken)
            buffer.writeNullable(value.calleeMethodIdentifier) { buffer.writeString(it) }
            buffer.writeInt(value.caleeMethodMaxIlOffset)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means an instance never equals an
        // object of a subclass.
        if (other?.javaClass != javaClass) return false
        
        other as SmartStepIntoInfoProxy
        
        if (currentIndex != other.currentIndex) return false
        if (targetIndex != other.targetIndex) return false
        // List equality is element by element, so this relies on SmartStepIntoElementProxy's own
        // equals.
        if (elements != other.elements) return false
        if (calleeMethodToken != other.calleeMethodToken) return false
        if (calleeMethodIdentifier != other.calleeMethodIdentifier) return false
        if (caleeMethodMaxIlOffset != other.caleeMethodMaxIlOffset) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the running value by 31 and adds the next field's hash; an Int
        // hashes to itself, so currentIndex 1 and targetIndex 2 give 1 and then 1*31+2 = 33 before
        // the list is mixed in.
        __r = __r*31 + currentIndex.hashCode()
        __r = __r*31 + targetIndex.hashCode()
        __r = __r*31 + elements.hashCode()
        __r = __r*31 + calleeMethodToken.hashCode()
        // A null identifier contributes 0 instead of throwing.
        __r = __r*31 + (calleeMethodIdentifier?.hashCode() ?: 0)
        __r = __r*31 + caleeMethodMaxIlOffset.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("SmartStepIntoInfoProxy (")
        printer.indent {
            print("currentIndex = "); currentIndex.print(printer); println()
            print("targetIndex = "); targetIndex.print(printer); println()
            print("elements = "); elements.print(printer); println()
            print("calleeMethodToken = "); calleeMethodToken.print(printer); println()
            print("calleeMethodIdentifier = "); calleeMethodIdentifier.print(printer); println()
            print("caleeMethodMaxIlOffset = "); caleeMethodMaxIlOffset.print(printer); println()
        }
        printer.print(")")
    }
}
