/*
 * Holds a TestRequestArgs whose subtype this side cannot decode, as its id plus its raw payload
 * bytes. TestRequestArgs.readUnknownInstance creates these values, and the companion marshaller
 * writes the stored bytes back out.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class TestRequestArgs_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TestRequestArgs(), IUnknownInstance{
    
    companion object : IMarshaller<TestRequestArgs_Unknown> {
        override val _type: KClass<TestRequestArgs_Unknown> = TestRequestArgs_Unknown::class
        
        override val id: RdId get() = RdId(-2383820451692073102)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TestRequestArgs_Unknown  {
            // These values are only built by TestRequestArgs.readUnknownInstance, which knows the
            // payload size; this marshaller has no size to read by, so reading through it throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TestRequestArgs_Unknown)  {
            // Only the stored payload is emitted, byte for byte, with no length or id written
            // here, so the output matches what readUnknownInstance consumed.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        // No field values are printed, so every instance renders as an empty pair of parentheses.
        printer.println("TestRequestArgs_Unknown (")
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
