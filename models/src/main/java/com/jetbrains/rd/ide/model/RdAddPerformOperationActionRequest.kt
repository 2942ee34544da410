/*
 * Request value describing an action to perform, with an optional command name, two message
 * strings and a flag for checking read-only status. The companion marshaller writes the four
 * fields in declaration order and reads them back in that same order, using a nullable wrapper
 * only for the command name. Equality, hashing and printing all visit the same four fields, so
 * equal values also hash equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddPerformOperationActionRequest (
    val commandName: String?,
    val cannotMakeString: String,
    val shortDescription: String,
    val checkReadOnlyStatus: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdAddPerformOperationActionRequest> {
        override val _type: KClass<RdAddPerformOperationActionRequest> = RdAddPerformOperationActionRequest::class
        /**
         * id returns a fixed RdId built from this constant on each access.
         */
        override val id: RdId get() = RdId(-5596382896766833993)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddPerformOperationActionRequest  {
            // Only commandName is nullable, so only it is wrapped; reading the other three fields
            // out of the order used in write would misalign every field after it.
            val commandName = buffer.readNullable{ buffer.readString() }
            val cannotMakeString = buffer.readString()
            val shortDescription = buffer.readString()
            val checkReadOnlyStatus = buffer.readBool()
            return RdAddPerformOperationActionRequest(commandName, cannotMakeString, shortDescription, checkReadOnlyStatus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddPerformOperationActionRequest)  {
            // The lambda runs only for a non-null value, so it receives the command name as a
            // non-null String.
            buffer.writeNullable(value.commandName) { buffer.writeString(it) }
            buffer.writeString(value.cannotMakeString)
            buffer.writeString(value.shortDescription)
            buffer.writeBool(value.checkReadOnlyStatus)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdAddPerformOperationActionRequest
        
        if (commandName != other.commandName) return false
        if (cannotMakeString != other.cannotMakeString) return false
        if (shortDescription != other.shortDescription) return false
        if (checkReadOnlyStatus != other.checkReadOnlyStatus) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // A null command name adds 0; for example, with commandName null the first step leaves __r
        // at 0, and the result is built from the other three fields alone.
        __r = __r*31 + if (commandName != null) commandName.hashCode() else 0
        __r = __r*31 + cannotMakeString.hashCode()
        __r = __r*31 + shortDescription.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false, the standard JVM values.
        __r = __r*31 + checkReadOnlyStatus.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddPerformOperationActionRequest (")
        printer.indent {
            print("commandName = "); commandName.print(printer); println()
            print("cannotMakeString = "); cannotMakeString.print(printer); println()
            print("shortDescription = "); shortDescription.print(printer); println()
            // The flag prints through the same print extension as the strings, one field per
            // indented line.
            print("checkReadOnlyStatus = "); checkReadOnlyStatus.print(printer); println()
        }
        printer.print(")")
    }
}
