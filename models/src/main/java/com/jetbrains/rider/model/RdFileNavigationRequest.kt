/*
 * Describes a request to navigate to a file path, optionally narrowed by a project number and a
 * target framework id, and moves it through an rd buffer. write and read handle path first, then
 * project, then targetFrameworkId, and print lists the same fields in that order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFileNavigationRequest (
    val path: String,
    val project: Int?,
    val targetFrameworkId: String?
) : IPrintable {
    
    companion object : IMarshaller<RdFileNavigationRequest> {
        override val _type: KClass<RdFileNavigationRequest> = RdFileNavigationRequest::class
        override val id: RdId get() = RdId(-4332179395167970534)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileNavigationRequest {
            val path = buffer.readString()
            // Each optional field is a boolean flag followed by its value only when the flag is
            // true, so a request with just a path reads as path, false, false.
            val project = if (buffer.readBoolean()) buffer.readInt() else null
            val targetFrameworkId = if (buffer.readBoolean()) buffer.readString() else null
            return RdFileNavigationRequest(path, project, targetFrameworkId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileNavigationRequest)  {
            buffer.writeString(value.path)
            // The field order here must match read exactly, because nothing written to the buffer
            // labels the fields.
            buffer.writeNullable(value.project) {  buffer.writeInt(it) }
            buffer.writeNullable(value.targetFrameworkId) {  buffer.writeString(it) }
        }
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileNavigationRequest (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("project = "); project.print(printer); println()
            print("targetFrameworkId = "); targetFrameworkId.print(printer); println()
        }
        printer.print(")")
    }
}
