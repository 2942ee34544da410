/*
 * Carries a project file path, an optional tfm and the list of property names to look up, and
 * converts them to and from a buffer through the companion marshaller. write emits the path, then
 * tfm, then the names, and read consumes them in that same order, so a change to one method's
 * order without the other would make read misinterpret the buffer.
 */
package com.jetbrains.rider.model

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

data class GetProjectPropertiesArgs (
    val projectFilePath: String,
    val tfm: String?,
    val propertyNames: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetProjectPropertiesArgs> {
        /**
         * The getter returns a new RdId built from the same constant on every access.
         */
        override val id: RdId get() = RdId(785417214112163238)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<GetProjectPropertiesArgs> = GetProjectPropertiesArgs::class as KClass<GetProjectPropertiesArgs>
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetProjectPropertiesArgs {
            val projectFilePath = buffer.readString()
            val tfm = buffer.readNullable { buffer.readString() }
            // Names come back as non-null strings in the order they were written, and duplicates
            // are kept because nothing here filters them.
            val propertyNames = buffer.readList { buffer.readString() }
            return GetProjectPropertiesArgs(projectFilePath, tfm, propertyNames)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetProjectPropertiesArgs)  {
            buffer.writeString(value.projectFilePath)
            buffer.writeNullable(value.tfm) { buffer.writeString(it) }
            buffer.writeList(value.propertyNames) { v -> buffer.writeString(v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GetProjectPropertiesArgs (")
        printer.indent {
            print("projectFilePath = "); projectFilePath.print(printer); println()
            print("tfm = "); tfm.print(printer); println()
            // The name list is printed through the generic print extension, so its elements appear
            // inside this indented block.
            print("propertyNames = "); propertyNames.print(printer); println()
        }
        printer.print(")")
    }
}
