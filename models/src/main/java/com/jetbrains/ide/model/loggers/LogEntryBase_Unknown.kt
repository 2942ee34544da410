/*
 * Represents a log entry whose subtype is not recognised. The shared message and severity are
 * decoded, and everything else stays as the raw bytes taken by LogEntryBase.readUnknownInstance.
 * write puts the two fields back and then appends those bytes unchanged, so the entry can be
 * passed on in the layout it arrived in. Reading through this marshaller always throws.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LogEntryBase_Unknown (
    logMessage: String,
    severity: LogEntryType,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LogEntryBase(logMessage, severity), IUnknownInstance {
    
    companion object : IMarshaller<LogEntryBase_Unknown> {
        override val _type: KClass<LogEntryBase_Unknown> = LogEntryBase_Unknown::class
        override val id = RdId(-6098653079118525411L)
        
        @Suppress("NAME_SHADOWING")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LogEntryBase_Unknown  {
            // Instances come only from LogEntryBase.readUnknownInstance, which gets the payload
            // size that this signature lacks.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LogEntryBase_Unknown)  {
            buffer.writeString(value.logMessage)
            buffer.writeEnum(value.severity)
            // The bytes are written raw, with no length prefix, just as they were read by a length
            // worked out from the enclosing size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LogEntryBase_Unknown
        
        if (logMessage != other.logMessage) return false
        if (severity != other.severity) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + logMessage.hashCode()
        __r = __r*31 + severity.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("LogEntryBase_Unknown (")
        printer.indent {
            print("logMessage = "); logMessage.print(printer); println()
            print("severity = "); severity.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
