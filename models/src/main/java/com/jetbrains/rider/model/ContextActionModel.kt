/*
 * Holds one context action as a bindable rd model: fixed name, description, language and optional
 * display name, plus a reactive optional boolean for whether the action is enabled. The companion
 * marshaller writes the rd id and then each field in a fixed order, and read consumes them in that
 * same order, so the two must change together. The public constructor makes a fresh enabled
 * property. The private one also serves read and deepClone, which supply their own property. Init
 * blocks register that property as a bindable child, so it binds together with the model.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ContextActionModel private constructor(
    val actionName: String,
    val description: String,
    val language: String,
    val languageDisplayName: String?,
    private val _isEnabled: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    companion object : IMarshaller<ContextActionModel> {
        override val _type: KClass<ContextActionModel> = ContextActionModel::class
        override val id: RdId get() = RdId(-6205883400246633769)

        @Suppress("UNUSED_PARAMETER")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextActionModel) {
            // The id goes first so read can restore it onto the rebuilt instance with withId.
            value.rdid.write(buffer)
            buffer.writeString(value.actionName)
            buffer.writeString(value.description)
            buffer.writeString(value.language)
            // The nullable wrapper lets read tell a missing display name apart from a present
            // string.
            buffer.writeNullable(value.languageDisplayName) { buffer.writeString(it) }
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
        }

        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContextActionModel {
            val _id = RdId.read(buffer)
            val actionName = buffer.readString()
            val description = buffer.readString()
            val language = buffer.readString()
            val languageDisplayName = buffer.readNullable { buffer.readString() }
            // Bool must match the property's element type, or the stored value would decode
            // wrongly.
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return ContextActionModel(actionName, description, language, languageDisplayName, _isEnabled).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ContextActionModel (")
        printer.indent {
            print("actionName = "); actionName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("language = "); language.print(printer); println()
            print("languageDisplayName = "); languageDisplayName.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Strings are immutable and shared, but the property is cloned so the copy gets its own
     * reactive state. No rd id is carried over.
     */
    override fun deepClone() : ContextActionModel  {
        return ContextActionModel(
            actionName,
            description,
            language,
            languageDisplayName,
            _isEnabled.deepClonePolymorphic()
        )
    }

    init {
        // Init blocks run in declaration order, so this flag is set before the next block
        // registers the property.
        _isEnabled.optimizeNested = true
    }



    init {
        // Without this registration the property would not bind when its parent binds and could
        // not carry values.
        bindableChildren.add("isEnabled" to _isEnabled)
    }

    constructor(actionName: String, description: String, language: String, languageDisplayName: String?): this(actionName, description, language, languageDisplayName, RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool))

    val isEnabled : IOptProperty<Boolean>
        get() = _isEnabled
}
