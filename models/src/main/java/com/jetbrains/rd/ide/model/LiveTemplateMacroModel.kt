/*
 * Names a live-template macro and carries its argument list across the protocol. write puts the
 * name first and then the arguments, each delegated to RdLiveTemplateMacroArg's marshaller. read
 * mirrors that order to rebuild the data class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LiveTemplateMacroModel (
    val name: String,
    val args: List<RdLiveTemplateMacroArg>
) : IPrintable {
    
    companion object : IMarshaller<LiveTemplateMacroModel> {
        override val _type: KClass<LiveTemplateMacroModel> = LiveTemplateMacroModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateMacroModel  {
            val name = buffer.readString()
            // Arguments are decoded with RdLiveTemplateMacroArg.read rather than polymorphically,
            // so the element type is fixed. A macro with no arguments travels as an empty list.
            val args = buffer.readList { RdLiveTemplateMacroArg.read(ctx, buffer) }
            return LiveTemplateMacroModel(name, args)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateMacroModel)  {
            buffer.writeString(value.name)
            buffer.writeList(value.args) { v -> RdLiveTemplateMacroArg.write(ctx, buffer, v) }
        }
        
        
        /**
         * Type identifier for this marshaller, which both protocol ends must share.
         */
        override val id: RdId get() = RdId(-6864352525452616490)
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateMacroModel (")
        printer.indent { 
            print("name = "); name.print(printer); println()
            print("args = "); args.print(printer); println()
        }
        printer.print(")")
    }
}
