/*
 * Bundles four string settings (dpaMode, dpaAgentEnable, clrEnableProfiling and enableProfiling)
 * and serializes them through the rd framework as plain strings in declaration order. Read and
 * write must list the fields in exactly the same sequence, because the buffer holds only
 * consecutive strings and no field names. Print lays out all four as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class StartingEnvironmentVars (
    val dpaMode: String,
    val dpaAgentEnable: String,
    val clrEnableProfiling: String,
    val enableProfiling: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StartingEnvironmentVars> {
        override val _type: KClass<StartingEnvironmentVars> = StartingEnvironmentVars::class
        /**
         * The id getter builds a new RdId on each access, always with the same value.
         */
        override val id: RdId get() = RdId(4882396385582269676)
        
        /**
         * All four fields are non-null strings, so each is read directly with no presence marker.
         * An empty string is an ordinary value here, not an absent one.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartingEnvironmentVars {
            val dpaMode = buffer.readString()
            val dpaAgentEnable = buffer.readString()
            val clrEnableProfiling = buffer.readString()
            val enableProfiling = buffer.readString()
            return StartingEnvironmentVars(dpaMode, dpaAgentEnable, clrEnableProfiling, enableProfiling)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartingEnvironmentVars)  {
            buffer.writeString(value.dpaMode)
            buffer.writeString(value.dpaAgentEnable)
            buffer.writeString(value.clrEnableProfiling)
            buffer.writeString(value.enableProfiling)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("StartingEnvironmentVars (")
        printer.indent {
            print("dpaMode = "); dpaMode.print(printer); println()
            print("dpaAgentEnable = "); dpaAgentEnable.print(printer); println()
            print("clrEnableProfiling = "); clrEnableProfiling.print(printer); println()
            print("enableProfiling = "); enableProfiling.print(printer); println()
        }
        printer.print(")")
    }
}
