/*
 * Wraps an optional RdHotReloadInfo so a hot reload query can report that no information is
 * available. The marshaller uses the framework's nullable encoding, so a null value goes out and
 * comes back as null, and a present value is delegated to RdHotReloadInfo's marshaller.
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

/**
 * Represents the result of a hot reload operation.
 *
 * @property value Nullable hot reload information.
 */
data class RdHotReloadInfoResult (
    val value: RdHotReloadInfo?
) : IPrintable {
    
    companion object : IMarshaller<RdHotReloadInfoResult> {
        override val _type: KClass<RdHotReloadInfoResult> = RdHotReloadInfoResult::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(8095682837512974700L)
        
        /**
         * readNullable calls RdHotReloadInfo.read only when the buffer marks a value as present,
         * and otherwise yields null.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHotReloadInfoResult = RdHotReloadInfoResult(
            buffer.readNullable { RdHotReloadInfo.read(ctx, buffer) }
        )
        
        /**
         * writeNullable records whether the value is present, and it invokes the lambda only for a
         * non-null value.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHotReloadInfoResult)  {
            buffer.writeNullable(value.value) { v -> RdHotReloadInfo.write(ctx, buffer, v) }
        }
        
        
    }
    /**
     * Prints the single nullable field through the print extension.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdHotReloadInfoResult (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
