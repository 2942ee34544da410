/*
 * Describes a shared project by name, host user name and kernel project id, and carries an RdId
 * attached through withId. The marshaller writes the id first and then the three strings, and read
 * consumes them in that same order, so changing one side alone breaks the wire format. deepClone
 * and print work with the three strings only.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCodeWithMeProject 
(
    val projectName : String,
    val hostUserName : String,
    val kernelProjectId : String
    ) : RdSolutionDescription() {
    //companion
    
    companion object : IMarshaller<RdCodeWithMeProject> {
        override val _type: KClass<RdCodeWithMeProject> = RdCodeWithMeProject::class
        override val id: RdId get() = RdId(8347921413164556329L)
        
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCodeWithMeProject  {
            // The id comes first in the stream, matching write, and is attached to the new object
            // by withId rather than passed to the constructor.
            val id = RdId.read(buffer)
            val projectName = buffer.readString()
            val hostUserName = buffer.readString()
            val kernelProjectId = buffer.readString()
            return RdCodeWithMeProject(projectName, hostUserName, kernelProjectId).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCodeWithMeProject)  {
            // Field order here must mirror read: id, projectName, hostUserName, kernelProjectId.
            value.rdid.write(buffer)
            buffer.writeString(value.projectName)
            buffer.writeString(value.hostUserName)
            buffer.writeString(value.kernelProjectId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCodeWithMeProject (")
        printer.indent {
            print("projectName = "); projectName.print(printer); println()
            print("hostUserName = "); hostUserName.print(printer); println()
            print("kernelProjectId = "); kernelProjectId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCodeWithMeProject   {
        // The clone is built from the three strings only; no id is set on it here.
        return RdCodeWithMeProject(
            projectName,
            hostUserName,
            kernelProjectId
        )
    }
}
