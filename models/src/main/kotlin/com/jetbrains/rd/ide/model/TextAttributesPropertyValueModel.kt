package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributes
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * An editor state property's value that is text attributes.
 */
class TextAttributesPropertyValueModel (
    val value: IdeaTextAttributes
) : SpecificPropertyValueModel()
 {
    companion object : IMarshaller<TextAttributesPropertyValueModel> {
        override val _type: KClass<TextAttributesPropertyValueModel> = TextAttributesPropertyValueModel::class

        /**
         * The wire form is just the IdeaTextAttributes payload with no header of its own. Read and
         * write must therefore stay symmetric around that single field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = TextAttributesPropertyValueModel(IdeaTextAttributes.read(ctx, buffer))

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextAttributesPropertyValueModel) =
            IdeaTextAttributes.write(ctx, buffer, value.value)

        override val id: RdId get() = RdId(-4373591377155413539L)
    }

    /**
     * Compares by the wrapped attributes alone. hashCode uses the same field, so equal models hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as TextAttributesPropertyValueModel
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.print("TextAttributesPropertyValueModel (value = "); value.print(printer); printer.print(")")
    }

    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
