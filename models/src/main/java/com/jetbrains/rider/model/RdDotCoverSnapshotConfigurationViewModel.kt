/*
 * Holds two optional Boolean settings as bindable properties and serializes them through its
 * companion marshaller. Each property may have no value until one is set. Kotlin runs init blocks
 * in the order written, so the first init sets optimizeNested on both properties before the second
 * registers them as named children. The secondary constructor delegates to the primary one, so
 * both construction paths get the same setup.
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
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverSnapshotConfigurationViewModel private constructor(
    private val _highlightingEnabled: RdOptionalProperty<Boolean>,
    private val _flattenNamespaces: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    init {
        _highlightingEnabled.optimizeNested = true
        _flattenNamespaces.optimizeNested = true
    }

    init {
        bindableChildren.add("highlightingEnabled" to _highlightingEnabled)
        bindableChildren.add("flattenNamespaces" to _flattenNamespaces)
    }

    companion object : IMarshaller<RdDotCoverSnapshotConfigurationViewModel> {
        override val _type: KClass<RdDotCoverSnapshotConfigurationViewModel> = RdDotCoverSnapshotConfigurationViewModel::class
        override val id: RdId get() = RdId(2868659959748705189)

        @Suppress("UNUSED_EXPRESSION")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverSnapshotConfigurationViewModel {
            val id = RdId.read(buffer)
            // Both properties use the Bool marshaller and are read in the order write emits them:
            // id, highlightingEnabled, flattenNamespaces.
            val _highlightingEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _flattenNamespaces = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return RdDotCoverSnapshotConfigurationViewModel(_highlightingEnabled, _flattenNamespaces).withId(id)
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverSnapshotConfigurationViewModel) {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._highlightingEnabled)
            RdOptionalProperty.write(ctx, buffer, value._flattenNamespaces)
        }
    }
    /**
     * Exposed as IOptProperty, hiding the RdOptionalProperty type from callers.
     */
    val highlightingEnabled: IOptProperty<Boolean> get() = _highlightingEnabled
    val flattenNamespaces: IOptProperty<Boolean> get() = _flattenNamespaces
    /**
     * Creates both properties with no value set, using the Bool marshaller.
     */
    constructor() : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverSnapshotConfigurationViewModel (")
        printer.indent {
            print("highlightingEnabled = "); _highlightingEnabled.print(printer); println()
            print("flattenNamespaces = "); _flattenNamespaces.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Copies each property with deepClonePolymorphic; the private constructor then reruns both
     * init blocks, so the copies also get optimizeNested and child registration.
     */
    override fun deepClone(): RdDotCoverSnapshotConfigurationViewModel   {
        return RdDotCoverSnapshotConfigurationViewModel(
            _highlightingEnabled.deepClonePolymorphic(),
            _flattenNamespaces.deepClonePolymorphic()
        )
    }
}
