/*
 * Describes a configuration for display and transfers it over the rd protocol, carrying its id,
 * name, executor type, optional icon and availability flag. The companion marshaller writes the
 * fields in declaration order, and read consumes them in that same order. The id is delegated to
 * ConfigurationId's marshaller, and the icon goes through polymorphic serialization via the
 * context's serializers. print renders each field on its own indented line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * isAvailable defaults to true only when the object is constructed in Kotlin. read always takes
 * the value from the buffer, so a false that was sent is preserved.
 */
data class ConfigurationView (
    val id : ConfigurationId,
    val name : String,
    val executorType : ExecutorType,
    val icon : IconModel?,
    val isAvailable : Boolean = true
) : IPrintable {
    
    companion object : IMarshaller<ConfigurationView> {
        override val _type: KClass<ConfigurationView> = ConfigurationView::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-4903399090888064792L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConfigurationView  {
            val id = ConfigurationId.read(ctx, buffer)
            val name = buffer.readString()
            val executorType = buffer.readEnum<ExecutorType>()
            // The icon may be null, and readNullable handles that absence. When an icon is
            // present, its concrete IconModel subtype is resolved from ctx.serializers, so that
            // subtype must be registered there.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val isAvailable = buffer.readBool()
            return ConfigurationView(id, name, executorType, icon, isAvailable)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigurationView)  {
            ConfigurationId.write(ctx, buffer, value.id)
            buffer.writeString(value.name)
            buffer.writeEnum(value.executorType)
            // Mirrors the read side: writeNullable covers a null icon, and writePolymorphic
            // records the icon's concrete subtype so that read can rebuild it.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isAvailable)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("ConfigurationView (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("executorType = "); executorType.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("isAvailable = "); isAvailable.print(printer); println()
        }
        printer.print(")")
    }
}
