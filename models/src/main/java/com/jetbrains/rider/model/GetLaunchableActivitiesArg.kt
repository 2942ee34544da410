/*
 * Carries a project file path and an optional runtime identifier over the rd protocol. The
 * companion marshaller writes the path as a plain string and the identifier through writeNullable.
 * Read mirrors that order, so the nullable field is decoded only after the path.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetLaunchableActivitiesArg (
    val projectFilePath: String,
    val runtimeIdentifier: String?
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<GetLaunchableActivitiesArg> {
        override val _type: KClass<GetLaunchableActivitiesArg> = GetLaunchableActivitiesArg::class
        override val id: RdId get() = RdId(-2614388028517066023)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetLaunchableActivitiesArg  {
            val projectFilePath = buffer.readString()
            // readNullable first reads a marker saying whether a value is present and only then
            // calls readString, so a null runtimeIdentifier written by write comes back as null.
            val runtimeIdentifier = buffer.readNullable {buffer.readString()}
            return GetLaunchableActivitiesArg(projectFilePath, runtimeIdentifier)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetLaunchableActivitiesArg)  {
            buffer.writeString(value.projectFilePath)
            // The path must precede the nullable identifier to match read; for example,
            // ("app.csproj", null) is written as a string followed by an absent marker.
            buffer.writeNullable(value.runtimeIdentifier) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GetLaunchableActivitiesArg (")
        printer.indent {
            print("projectFilePath = "); projectFilePath.print(printer); println()
            print("runtimeIdentifier = "); runtimeIdentifier.print(printer); println()
        }
        printer.print(")")
    }
}
