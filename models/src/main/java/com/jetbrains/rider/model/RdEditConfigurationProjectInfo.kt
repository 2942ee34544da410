/*
 * Holds the per-project info stored as values in the project's configuration map, namely one
 * optional base configuration-and-platform pair. The companion marshaller reads and writes that
 * single nullable field and passes a present value to the RdConfigurationAndPlatform marshaller.
 * print renders the field as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdConfigurationAndPlatform
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdEditConfigurationProjectInfo (
    val baseConfigurationAndPlatform: RdConfigurationAndPlatform?
) : IPrintable {
    
    companion object : IMarshaller<RdEditConfigurationProjectInfo> {
        override val _type: KClass<RdEditConfigurationProjectInfo> = RdEditConfigurationProjectInfo::class
        override val id get() = RdId(-3704614527651721984)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditConfigurationProjectInfo  {
            // readNullable handles the null case itself; the lambda decodes only a present value
            // with the RdConfigurationAndPlatform marshaller, mirroring writeNullable in write.
            val baseConfigurationAndPlatform = buffer.readNullable { RdConfigurationAndPlatform.read(ctx, buffer) }
            return RdEditConfigurationProjectInfo(baseConfigurationAndPlatform)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditConfigurationProjectInfo)  {
            buffer.writeNullable(value.baseConfigurationAndPlatform) { RdConfigurationAndPlatform.write(ctx, buffer, it) }
        }
        
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditConfigurationProjectInfo (")
        printer.indent {
            // This line is printed even when the base is null, since the field is passed to print
            // unconditionally.
            print("baseConfigurationAndPlatform = "); baseConfigurationAndPlatform.print(printer); println()
        }
        printer.print(")")
    }
}
