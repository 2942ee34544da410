/*
 * Serializes a text control extension that holds two reactive properties: a required crumb session
 * and an optional Boolean. Callers see them only through read-only IProperty and IOptProperty
 * views. The companion marshaller writes the id, then the session property, then the availability
 * property. read consumes them in that same order and restores the id with withId. The init block
 * registers both properties as bindable children, so binding the extension also binds them under
 * the names crumbsSession and isAvailable.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Text control extension with the breadcrumbs of a text control: the current crumb session and whether crumbs are
 * available there.
 */
class CrumbsTextControlExtension private constructor(
    private val _crumbsSession: RdProperty<CrumbSession>,
    private val _isAvailable: RdOptionalProperty<Boolean>
) : TextControlExtension() {
    companion object : IMarshaller<CrumbsTextControlExtension> {
        override val _type: KClass<CrumbsTextControlExtension> = CrumbsTextControlExtension::class
        /**
         * Polymorphic serialization writes this fixed id ahead of the fields to select this
         * marshaller on the reading side.
         */
        override val id: RdId get() = RdId(1111120232266392346L)

        /**
         * The private constructor receives properties that are already deserialized, and withId
         * puts back the id the writer sent.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbsTextControlExtension {
            val _id = RdId.read(buffer)
            val crumbsSession = RdProperty.read(ctx, buffer, CrumbSession)
            val isAvailable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return CrumbsTextControlExtension(crumbsSession, isAvailable).withId(_id)
        }

        /**
         * This order must stay in step with read, or the reader would decode session bytes as the
         * Boolean property.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbsTextControlExtension) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._crumbsSession)
            RdOptionalProperty.write(ctx, buffer, value._isAvailable)
        }
    }

    //fields
    val crumbsSession: IProperty<CrumbSession> get() = _crumbsSession
    val isAvailable: IOptProperty<Boolean> get() = _isAvailable

    init {
        bindableChildren.add("crumbsSession" to _crumbsSession)
        bindableChildren.add("isAvailable" to _isAvailable)
    }

    /**
     * The public constructor leaves isAvailable with no value until set is called.
     */
    constructor(crumbsSession: CrumbSession) : this(
        RdProperty(crumbsSession, CrumbSession),
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbsTextControlExtension (")
        printer.indent {
            print("crumbsSession = "); _crumbsSession.print(printer); println()
            print("isAvailable = "); _isAvailable.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The session value is cloned into a fresh property, and the optional property goes through
     * deepClonePolymorphic; this code does not copy rdid onto the clone.
     */
    override fun deepClone(): CrumbsTextControlExtension =
        CrumbsTextControlExtension(RdProperty(_crumbsSession.value.deepClone(), CrumbSession), _isAvailable.deepClonePolymorphic())
}
