/*
 * Holds two strings and moves them to and from an rd buffer. The companion writes
 * assemblyQualifiedName first and variableName second, and it reads them back in that same order.
 * equals and hashCode both use exactly these two fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RuntimeDebuggerObject (
    val assemblyQualifiedName: String,
    val variableName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RuntimeDebuggerObject> {
        override val _type: KClass<RuntimeDebuggerObject> = RuntimeDebuggerObject::class
        /**
         * A new RdId is built from the same constant on each access, so the value stays fixed.
         */
        override val id: RdId get() = RdId(7132461225740685925)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RuntimeDebuggerObject  {
            // Both fields are strings, so swapping these two reads would not fail; it would
            // silently exchange the two values.
            val assemblyQualifiedName = buffer.readString()
            val variableName = buffer.readString()
            return RuntimeDebuggerObject(assemblyQualifiedName, variableName)
        }
        
        override  fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RuntimeDebuggerObject)  {
            buffer.writeString(value.assemblyQualifiedName)
            buffer.writeString(value.variableName)
        }
        
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an instance of exactly this class gets past this check.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RuntimeDebuggerObject
        
        if (assemblyQualifiedName != other.assemblyQualifiedName) return false
        if (variableName != other.variableName) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        // For example, assemblyQualifiedName "a" (hash 97) and variableName "b" (hash 98) give 97,
        // then 97*31+98 = 3105.
        var result = 0
        result = result*31 + assemblyQualifiedName.hashCode()
        result = result*31 + variableName.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RuntimeDebuggerObject (")
        printer.indent {
            print("assemblyQualifiedName = "); assemblyQualifiedName.print(printer); println()
            print("variableName = "); variableName.print(printer); println()
        }
        printer.print(")")
    }
}
