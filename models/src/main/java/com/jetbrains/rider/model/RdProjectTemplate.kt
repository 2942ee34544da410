/*
 * Holds one project template description (identity strings, SDK, specifications, classifications,
 * options and tags) and carries its own rd marshaller in the companion, which reads and writes the
 * fields in one fixed positional order. Options are read and written polymorphically through
 * `ctx.serializers`, so each option subclass travels with its runtime type. Being a data class, it
 * gets structural equals, hashCode and toString, while `print` gives an indented multi-line dump.
 */
package com.jetbrains.rider.model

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

data class RdProjectTemplate (
    val id: String,
    val name: String,
    val defaultName: String,
    val description: String,
    val sdk: RdProjectTemplateSdk,
    val specifications: List<RdTemplateSpecification>,
    val classifications: List<String>,
    val options: List<RdProjectTemplateOption>,
    val tags: List<RdStringPair>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdProjectTemplate> {
        override val _type: KClass<RdProjectTemplate> = RdProjectTemplate::class
        /**
         * The getter builds a new RdId from the same constant on every access.
         */
        override val id get() = RdId(-8194086517784470962L)
        
        /**
         * Fields carry no tags and are decoded purely by position, so this order must match
         * `write` exactly. Kotlin evaluates constructor arguments left to right, which makes the
         * argument order the read order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplate = RdProjectTemplate(
            buffer.readString(),
            buffer.readString(),
            buffer.readString(),
            buffer.readString(),
            RdProjectTemplateSdk.read(ctx, buffer),
            buffer.readList { RdTemplateSpecification.read(ctx, buffer) },
            buffer.readList { buffer.readString() },
            buffer.readList { ctx.serializers.readPolymorphic<RdProjectTemplateOption>(ctx, buffer, RdProjectTemplateOption) },
            buffer.readList { RdStringPair.read(ctx, buffer) }
        )
        
        /**
         * Order on the wire is four strings, the SDK, then four lists; moving any step here
         * without moving it in `read` shifts every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplate)  {
            buffer.writeString(value.id)
            buffer.writeString(value.name)
            buffer.writeString(value.defaultName)
            buffer.writeString(value.description)
            RdProjectTemplateSdk.write(ctx, buffer, value.sdk)
            buffer.writeList(value.specifications) { v -> RdTemplateSpecification.write(ctx, buffer, v) }
            buffer.writeList(value.classifications) { v -> buffer.writeString(v) }
            // `writePolymorphic` records the runtime type of each option so `readPolymorphic` can
            // pick the matching marshaller.
            buffer.writeList(value.options) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.tags) { v -> RdStringPair.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectTemplate (")
        // Inside `indent` each field goes on its own indented line as "name = value", and the
        // closing parenthesis is printed after the block at the outer level.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("defaultName = "); defaultName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("sdk = "); sdk.print(printer); println()
            print("specifications = "); specifications.print(printer); println()
            print("classifications = "); classifications.print(printer); println()
            print("options = "); options.print(printer); println()
            print("tags = "); tags.print(printer); println()
        }
        printer.print(")")
    }
}
