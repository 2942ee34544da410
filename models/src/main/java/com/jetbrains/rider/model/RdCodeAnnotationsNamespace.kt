/*
 * Models a namespace entry with a rich-text name, an icon and a reactive optional enabled flag, as
 * a bindable rd object. The marshaller writes the rdid first, then the name, the polymorphic icon
 * and the flag. read consumes them in that order and restores the id with withId. The init block
 * registers the flag as a bindable child, so it binds together with its parent. deepClone reuses
 * the same name and icon objects but clones the flag.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCodeAnnotationsNamespace private constructor(
    val namespaceName: RichTextModel,
    val icon: IconModel,
    private val _isEnabled: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    
    companion object : IMarshaller<RdCodeAnnotationsNamespace> {
        override val _type: KClass<RdCodeAnnotationsNamespace> = RdCodeAnnotationsNamespace::class
        
        override val id: RdId get() = RdId(-4184893095336606999)
        
        @Suppress("ConvertCallableReferenceToLambda")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCodeAnnotationsNamespace {
            // The id must be read first because write emits value.rdid before any field; withId
            // then gives the rebuilt object that id.
            val rdid = RdId.read(buffer)
            val namespaceName = RichTextModel.read(ctx, buffer)
            // The icon goes through the polymorphic serializers, so a subtype of IconModel can be
            // restored; the cast narrows the result back to IconModel.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            // The flag is decoded with the Bool marshaller, the same one the internal constructor
            // creates it with.
            val isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return RdCodeAnnotationsNamespace(namespaceName, icon, isEnabled).withId(rdid)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCodeAnnotationsNamespace)  {
            value.rdid.write(buffer)
            RichTextModel.write(ctx, buffer, value.namespaceName)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
        }
    }
    /**
     * Builds a fresh instance whose enabled flag starts with no value set.
     */
    internal constructor(
        namespaceName: RichTextModel,
        icon: IconModel
    ) : this(
        namespaceName,
        icon,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    init {
        _isEnabled.optimizeNested = true
        // The child name isEnabled matches the label print uses for the same property.
        bindableChildren.add("isEnabled" to _isEnabled)
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCodeAnnotationsNamespace (")
        printer.indent {
            print("namespaceName = "); namespaceName.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Only the flag is cloned, so the copy and the original share the same name and icon objects.
     */
    override fun deepClone(): RdCodeAnnotationsNamespace   {
        return RdCodeAnnotationsNamespace(
            namespaceName,
            icon,
            _isEnabled.deepClonePolymorphic()
        )
    }
    /**
     * Hands callers the flag as an IOptProperty while the concrete RdOptionalProperty field stays
     * private.
     */
    val isEnabled get() = _isEnabled as IOptProperty<Boolean>
}
