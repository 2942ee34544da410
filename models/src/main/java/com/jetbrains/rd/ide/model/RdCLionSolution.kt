/*
 * Describes a solution by name and root directory and, unlike the plain data models, carries an
 * RdId on the wire. write emits the instance's rdid before the two strings, and read restores that
 * id on the new object through withId. deepClone copies only the two strings, so the clone does
 * not receive the original's id.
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

class RdCLionSolution (
    val solutionName : String,
    val rootDirectory : String
) : RdSolutionDescription() {
    companion object : IMarshaller<RdCLionSolution> {
        override val _type: KClass<RdCLionSolution> = RdCLionSolution::class
        override val id: RdId = RdId(2966930158681509907)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCLionSolution  {
            // The id comes first in the stream, so it is read before the strings and attached only
            // after the object is constructed.
            var _id = RdId.read(buffer)
            val solutionName = buffer.readString()
            val rootDirectory = buffer.readString()
            val _res = RdCLionSolution(solutionName, rootDirectory)
            _res.withId(_id)
            return _res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCLionSolution)  {
            value.rdid.write(buffer)
            buffer.writeString(value.solutionName)
            buffer.writeString(value.rootDirectory)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCLionSolution (")
        printer.indent {
            print("solutionName = "); solutionName.print(printer); println()
            print("rootDirectory = "); rootDirectory.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCLionSolution  {
        return RdCLionSolution(
            solutionName,
            rootDirectory
        )
    }
}
