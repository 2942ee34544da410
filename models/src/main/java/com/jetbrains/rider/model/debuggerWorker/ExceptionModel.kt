/*
 * Holds one exception's details and sends them to and from the rd protocol buffer. The companion
 * marshaller writes the nine fields in a fixed order and reads them back in the same order. Enums
 * travel as ordinals, and the nested exceptions travel through the context's polymorphic
 * serializers, so any ExceptionModelBase subclass can be nested. equals and hashCode compare all
 * nine fields, and print and toString render them through PrettyPrinter.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Immutable value type: innerException and breakpointType may be null, and innerExceptions may be
 * empty.
 */
class ExceptionModel (
    val message: String,
    val type: String,
    val fullInfo: String,
    val exceptionSourceType: ExceptionModelSourceType,
    val exceptionType: ExceptionModelType,
    val innerException: ExceptionModelBase?,
    val innerExceptions: List<ExceptionModelBase>,
    val breakpointType: String?,
    val isSoftDebuggerException: Boolean
) : ExceptionModelBase()
 {
    companion object : IMarshaller<ExceptionModel> {
        override val _type: KClass<ExceptionModel> = ExceptionModel::class
        
        /**
         * Constant id that polymorphic reads and writes use to match values of this type to this
         * marshaller.
         */
        override val id: RdId get() = RdId(4518474037229372173L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExceptionModel  {
            // The read order must mirror write exactly; swapping any two reads would misparse
            // every field after them.
            val message = buffer.readString()
            val type = buffer.readString()
            val fullInfo = buffer.readString()
            // Enums arrive as ordinal ints, so reordering ExceptionModelSourceType constants
            // changes the meaning of values on the wire.
            val exceptionSourceType = ExceptionModelSourceType.values().let{ values ->
                    
                    val index = buffer.readInt()
                    // With three constants, lastIndex is 2, so an incoming 3 or -1 throws
                    // IllegalArgumentException instead of indexing out of bounds.
                    if (index !in 0..values.lastIndex) throw kotlin.IllegalArgumentException("'"+index+"' not in range of "+ExceptionModelSourceType::class.simpleName+" values: [0.."+values.lastIndex+"]")
                    values[index]
                    
                }
            val exceptionType = ExceptionModelType.values().let{ values ->
                    
                    val index = buffer.readInt()
                    if (index !in 0..values.lastIndex) throw kotlin.IllegalArgumentException("'"+index+"' not in range of "+ExceptionModelType::class.simpleName+" values: [0.."+values.lastIndex+"]")
                    values[index]
                    
                }
            // readNullable reads a presence flag first and runs the block only when a value
            // follows. ExceptionModelBase's companion is passed as the abstract declaration, whose
            // readUnknownInstance covers ids with no registered marshaller.
            val innerException = buffer.readNullable{
                    ctx.serializers.readPolymorphic(ctx, buffer, ExceptionModelBase) as ExceptionModelBase
                    
                }
            // Each entry is read polymorphically, like innerException, so entries may be different
            // subclasses.
            val innerExceptions = buffer.readList {
                    ctx.serializers.readPolymorphic(ctx, buffer, ExceptionModelBase) as ExceptionModelBase
                }
            val breakpointType = buffer.readNullable{
                    buffer.readString()
                    
                }
            // This is the last field, and it matches the final write.
            val isSoftDebuggerException = buffer.readBool()
            return ExceptionModel(message, type, fullInfo, exceptionSourceType, exceptionType, innerException, innerExceptions, breakpointType, isSoftDebuggerException)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExceptionModel)  {
            buffer.writeString(value.message)
            buffer.writeString(value.type)
            buffer.writeString(value.fullInfo)
            // The ordinal is written to match the index check in read.
            buffer.writeInt(value.exceptionSourceType.ordinal)
            buffer.writeInt(value.exceptionType.ordinal)
            // writeNullable emits the presence flag that readNullable expects, then the
            // polymorphic value.
            buffer.writeNullable(value.innerException) { innerException ->
                ctx.serializers.writePolymorphic(ctx, buffer, innerException)
                
                
            }
            buffer.writeList(value.innerExceptions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.breakpointType) { breakpointType ->
                buffer.writeString(breakpointType)
                
                
            }
            buffer.writeBool(value.isSoftDebuggerException)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals an
        // ExceptionModel.
        if (other == null || other::class != this::class) return false
        
        other as ExceptionModel
        
        if (message != other.message) return false
        if (type != other.type) return false
        if (fullInfo != other.fullInfo) return false
        if (exceptionSourceType != other.exceptionSourceType) return false
        if (exceptionType != other.exceptionType) return false
        // Nested exceptions are compared through their own equals, so the comparison recurses down
        // the chain.
        if (innerException != other.innerException) return false
        if (innerExceptions != other.innerExceptions) return false
        if (breakpointType != other.breakpointType) return false
        if (isSoftDebuggerException != other.isSoftDebuggerException) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds each field with a multiplier of 31, in the same order as equals; null fields
        // contribute 0.
        var __r = 0
        __r = __r*31 + message.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + fullInfo.hashCode()
        __r = __r*31 + exceptionSourceType.hashCode()
        __r = __r*31 + exceptionType.hashCode()
        __r = __r*31 + if (innerException != null) innerException.hashCode() else 0
        __r = __r*31 + innerExceptions.hashCode()
        __r = __r*31 + if (breakpointType != null) breakpointType.hashCode() else 0
        __r = __r*31 + isSoftDebuggerException.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExceptionModel (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("type = "); type.print(printer); println()
            print("fullInfo = "); fullInfo.print(printer); println()
            print("exceptionSourceType = "); exceptionSourceType.print(printer); println()
            print("exceptionType = "); exceptionType.print(printer); println()
            print("innerException = "); innerException.print(printer); println()
            print("innerExceptions = "); innerExceptions.print(printer); println()
            print("breakpointType = "); breakpointType.print(printer); println()
            print("isSoftDebuggerException = "); isSoftDebuggerException.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the print output on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
