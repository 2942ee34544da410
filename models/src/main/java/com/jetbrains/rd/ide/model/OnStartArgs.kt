/*
 * Announces the start of an external-system task with an execution name, a list of task names and
 * a task id held by ExternalSystemIdHolder. The marshaller writes the id, then the name, then the
 * task names as a list of strings. Read consumes these items in the same order and then passes
 * them to the constructor in its own parameter order. Equality, hashing and printing cover all
 * three values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OnStartArgs (
    val executionName: String,
    val taskNames: List<String>,
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id)
{
    
    companion object : IMarshaller<OnStartArgs> {
        override val _type: KClass<OnStartArgs> = OnStartArgs::class
        override val id: RdId get() = RdId(550494125020951341)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnStartArgs  {
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
			val executionName = buffer.readString()
			// readList runs the lambda once per element, reading each name as a string, which
			// matches the writeString lambda in write.
			val taskNames = buffer.readList { buffer.readString() }
			return OnStartArgs(executionName, taskNames, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnStartArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
			buffer.writeString(value.executionName)
			// The per-element encoding here must stay in step with the lambda given to readList,
			// or the names after the first would be misread.
			buffer.writeList(value.taskNames) { v -> buffer.writeString(v) }
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OnStartArgs
        
        if (executionName != other.executionName) return false
        // List equality compares elements pairwise in order, so the same names in a different
        // order make the objects unequal.
        if (taskNames != other.taskNames) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + executionName.hashCode()
        // List hashCode also depends on element order, which keeps the hash consistent with
        // equals.
        __r = __r*31 + taskNames.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnStartArgs (")
        printer.indent {
            print("executionName = "); executionName.print(printer); println()
            // The list is printed through the rd print extension imported above, with the same
            // indentation as the other fields.
            print("taskNames = "); taskNames.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Returns the print output flattened onto one line.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
