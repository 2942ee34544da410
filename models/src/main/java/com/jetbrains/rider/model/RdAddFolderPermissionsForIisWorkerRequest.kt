/*
 * Holds a folder path, an application pool name and a classic-mode flag as an immutable value. A
 * companion marshaller moves the value into and out of a buffer, and a printer hook produces
 * readable dumps. write stores the two strings and then the flag. read must take them back in that
 * same order, because the buffer keeps no field names.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddFolderPermissionsForIisWorkerRequest (
    val locationPath: String,
    val appPoolName: String,
    val isClassic: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdAddFolderPermissionsForIisWorkerRequest> {
        override val _type: KClass<RdAddFolderPermissionsForIisWorkerRequest> = RdAddFolderPermissionsForIisWorkerRequest::class
        override val id get() = RdId(8788670402486356813)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddFolderPermissionsForIisWorkerRequest {
            // Fields are read in exactly the order write stores them; changing the order in only
            // one of the two methods would make these reads pick up the wrong bytes.
            val locationPath = buffer.readString()
            val appPoolName = buffer.readString()
            val isClassic = buffer.readBool()
            return RdAddFolderPermissionsForIisWorkerRequest(locationPath, appPoolName, isClassic)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddFolderPermissionsForIisWorkerRequest) {
            buffer.writeString(value.locationPath)
            buffer.writeString(value.appPoolName)
            buffer.writeBool(value.isClassic)
        }
        
        
    }
    /**
     * Prints the class name, then each field on its own indented line, and ends with a closing
     * parenthesis without a newline so the caller decides what follows.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdAddFolderPermissionsForIisWorkerRequest (")
        printer.indent {
            print("locationPath = "); locationPath.print(printer); println()
            print("appPoolName = "); appPoolName.print(printer); println()
            print("isClassic = "); isClassic.print(printer); println()
        }
        printer.print(")")
    }
}
