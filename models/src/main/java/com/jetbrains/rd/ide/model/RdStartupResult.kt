/*
 * Reports startup timings as three longs, plus whether the start was cold, packaged as a bindable
 * value with its own id. The companion marshaller writes the id first and then the four fields in
 * declaration order. read must consume them in that same order before it reattaches the id. print
 * lists all four fields, and deepClone copies the plain values into a new instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The times are stored as Long, and this code fixes no unit for them.
 */
class RdStartupResult (
    val fullStartupTime: Long,
    val fullProjectsLoadingStartupTime: Long,
    val fullCacheStartupTime: Long,
    val isCold: Boolean
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdStartupResult> {
        override val _type: KClass<RdStartupResult> = RdStartupResult::class
        override val id: RdId = RdId(-1867341953080961195)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdStartupResult  {
            // The id comes before the fields on the wire, and reading it later would shift every
            // value that follows.
            val id = RdId.read(buffer)
            val fullStartupTime = buffer.readLong()
            val fullProjectsLoadingStartupTime = buffer.readLong()
            val fullCacheStartupTime = buffer.readLong()
            val isCold = buffer.readBool()
            // withId gives the rebuilt object the id the writer sent.
            return RdStartupResult(fullStartupTime, fullProjectsLoadingStartupTime, fullCacheStartupTime, isCold).withId(id) as RdStartupResult
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdStartupResult)  {
            value.rdid.write(buffer)
            buffer.writeLong(value.fullStartupTime)
            buffer.writeLong(value.fullProjectsLoadingStartupTime)
            buffer.writeLong(value.fullCacheStartupTime)
            buffer.writeBool(value.isCold)
        }
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdStartupResult (")
        printer.indent {
            print("fullStartupTime = "); fullStartupTime.print(printer); println()
            print("fullProjectsLoadingStartupTime = "); fullProjectsLoadingStartupTime.print(printer); println()
            print("fullCacheStartupTime = "); fullCacheStartupTime.print(printer); println()
            print("isCold = "); isCold.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdStartupResult   {
        // All fields are immutable primitives, so copying them is enough, and the clone is not
        // given the original's id.
        return RdStartupResult(
            fullStartupTime,
            fullProjectsLoadingStartupTime,
            fullCacheStartupTime,
            isCold
        )
    }
}
