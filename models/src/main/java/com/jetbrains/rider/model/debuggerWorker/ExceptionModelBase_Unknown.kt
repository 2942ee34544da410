/*
 * Holds an exception payload whose type id had no known marshaller, keeping the id and its raw
 * bytes. Its marshaller writes the bytes back verbatim and refuses direct reads, because instances
 * come only from ExceptionModelBase.readUnknownInstance. Equality and hashing ignore the stored
 * data.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The internal constructor lets readUnknownInstance build instances from inside the module.
 */
class ExceptionModelBase_Unknown internal constructor (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
)  : ExceptionModelBase(), IUnknownInstance {
    
    companion object : IMarshaller<ExceptionModelBase_Unknown> {
        override val _type: KClass<ExceptionModelBase_Unknown> = ExceptionModelBase_Unknown::class
        
        override val id: RdId get() = RdId(9101309491743063145L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExceptionModelBase_Unknown  {
            // This always throws; unknown payloads are built from their id and size, not read
            // through this marshaller.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExceptionModelBase_Unknown)  {
            // Writes the stored bytes back unchanged, so an unrecognised payload can be passed on
            // as it was received.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the runtime class is compared; unknownId and unknownBytes are not.
        if (other == null || other::class != this::class) return false
        
        other as ExceptionModelBase_Unknown
        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // A constant 0, which stays consistent with equals ignoring every field.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // No fields are printed, so the raw bytes never appear in toString.
        printer.println("ExceptionModelBase_Unknown (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
