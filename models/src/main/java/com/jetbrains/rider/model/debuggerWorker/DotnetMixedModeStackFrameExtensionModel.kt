/*
 * Carries a single Long, instructionCounter, as a stack frame extension for mixed-mode debugging.
 * The companion marshaller writes the entity id and then the counter, and reads them back in the
 * same order. Because the class holds only that immutable value, print and deepClone just render
 * or copy it.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DotnetMixedModeStackFrameExtensionModel (
    val instructionCounter: Long
) : StackFrameExtension()
 {
    //companion
    
    companion object : IMarshaller<DotnetMixedModeStackFrameExtensionModel> {
        override val _type: KClass<DotnetMixedModeStackFrameExtensionModel> = DotnetMixedModeStackFrameExtensionModel::class
        /**
         * This fixed id identifies this type in polymorphic serialization and must match on both
         * ends.
         */
        override val id: RdId get() = RdId(-5650909405670378810)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotnetMixedModeStackFrameExtensionModel  {
            val _id = RdId.read(buffer)
            // The counter comes right after the id, mirroring write, so changing either side alone
            // corrupts the stream.
            val instructionCounter = buffer.readLong()
            return DotnetMixedModeStackFrameExtensionModel(instructionCounter).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotnetMixedModeStackFrameExtensionModel)  {
            value.rdid.write(buffer)
            buffer.writeLong(value.instructionCounter)
        }
        
        
    }
    //companion
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DotnetMixedModeStackFrameExtensionModel (")
        printer.indent {
            print("instructionCounter = "); instructionCounter.print(printer); println()
        }
        printer.print(")")
    }
    //pretty print
    
    //deepClone
    override fun deepClone(): DotnetMixedModeStackFrameExtensionModel   {
        // The clone reuses the same Long value, but withId is not applied, so its rdid is not
        // carried over.
        return DotnetMixedModeStackFrameExtensionModel(
            instructionCounter
        )
    }
    //deepClone
}
