/*
 * Describes a formatting task as a project model node id, a text range and a mainThread flag,
 * marshalled as an Int, an RdTextRange and a Boolean in that order. The range is delegated to
 * RdTextRange's own read and write with the same context and buffer, so its encoding sits between
 * the Int and the Boolean. As a data class, it takes equality, hashing and copying from its three
 * properties.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFormatTask (
    val projectModelNodeId: Int,
    val range: RdTextRange,
    val mainThread: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFormatTask> {
        override val _type: KClass<RdFormatTask> = RdFormatTask::class
        
        override val id: RdId get() = RdId(-1313744567004761695)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFormatTask  {
            val projectModelNodeId = buffer.readInt()
            // The nested range is read by its own marshaller at this exact point; it must stay
            // between the Int and the Boolean, just as in write.
            val range = RdTextRange.read(ctx, buffer)
            val mainThread = buffer.readBool()
            return RdFormatTask(projectModelNodeId, range, mainThread)
        }
        
        /**
         * The write order (Int, range, Boolean) mirrors read, so any change to the layout has to
         * be made on both sides.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFormatTask)  {
            buffer.writeInt(value.projectModelNodeId)
            RdTextRange.write(ctx, buffer, value.range)
            buffer.writeBool(value.mainThread)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFormatTask (")
        printer.indent {
            print("projectModelNodeId = "); projectModelNodeId.print(printer); println()
            print("range = "); range.print(printer); println()
            print("mainThread = "); mainThread.print(printer); println()
        }
        printer.print(")")
    }
}
