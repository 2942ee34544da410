/*
 * Describes a run configuration by type id, name, project file path and an executor descriptor,
 * for transfer over the rd protocol. The companion marshaller writes the three strings in a fixed
 * order and then hands the executor to RunConfigurationExecutorDescriptor's own marshaller, and
 * read consumes them in the same sequence. equals and hashCode are written out over all four
 * fields, and print gives a multi-line PrettyPrinter form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * As a data class it still gets copy and componentN functions, and since toString is not
 * overridden here it gets the generated toString rather than the PrettyPrinter format.
 */
data class RunConfiguration (
    val typeId: String,
    val name: String,
    val projectFilePath: String,
    val executor: RunConfigurationExecutorDescriptor
) : IPrintable {
    
    companion object : IMarshaller<RunConfiguration> {
        override val _type: KClass<RunConfiguration> = RunConfiguration::class
        override val id: RdId get() = RdId(1959945730654954078)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfiguration  {
            // The strings are read in declaration order: typeId, then name, then projectFilePath.
            // This matches write.
            val typeId = buffer.readString()
            val name = buffer.readString()
            val projectFilePath = buffer.readString()
            // The executor is decoded through the descriptor's own read rather than
            // readPolymorphic, so no type id comes before it. Both ends must use this same class
            // at this position.
            val executor = RunConfigurationExecutorDescriptor.read(ctx, buffer)
            return RunConfiguration(typeId, name, projectFilePath, executor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfiguration)  = with(value) {
            buffer.writeString(typeId)
            buffer.writeString(name)
            buffer.writeString(projectFilePath)
            // Written last, so read can build it only after the three strings have been consumed.
            RunConfigurationExecutorDescriptor.write(ctx, buffer, executor)
        }
        
        
        private fun printFields(_model: RunConfiguration, _printer: PrettyPrinter, _valuePP: PrettyPrinter) {
            _valuePP.print("typeId = "); _model.typeId.print(_printer); _valuePP.println()
            _valuePP.print("name = "); _model.name.print(_printer); _valuePP.println()
            _valuePP.print("projectFilePath = "); _model.projectFilePath.print(_printer); _valuePP.println()
            _valuePP.print("executor = "); _model.executor.print(_printer); _valuePP.println()
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RunConfiguration
        
        if (typeId != other.typeId) return false
        if (name != other.name) return false
        if (projectFilePath != other.projectFilePath) return false
        // This comparison relies on the descriptor's own equals.
        if (executor != other.executor) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies by 31 before adding the next field, so swapping the values of
        // typeId and name normally changes the hash.
        __r = __r*31 + typeId.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + projectFilePath.hashCode()
        __r = __r*31 + executor.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        // Only print uses this header-and-indent layout. Because toString is the data class
        // default, logging an instance shows a different format.
        printer.println("RunConfiguration (")
        printer.indent {
            RunConfiguration.printFields(this@RunConfiguration, printer, this)
        }
        printer.print(")")
    }
}
