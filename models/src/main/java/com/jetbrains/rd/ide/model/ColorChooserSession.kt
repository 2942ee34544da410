/*
 * Represents one open color chooser as a bindable rd object. It pairs an optional project id and a
 * ColorChooserParam with two signals, colorChanged and closed, which both carry a nullable
 * AbstractColor. Callers build a session with the public constructor, which creates fresh signals.
 * The companion's read instead rebuilds the session through the private constructor and reattaches
 * the id that was sent. The init block registers both signals as bindable children so they bind
 * together with the session. Consumers see only the ISignal views, while serialization, printing
 * and cloning use the underlying RdSignal fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ColorChooserSession private constructor(
    val projectId: RdProjectId?,
    val param: ColorChooserParam,
    colorChanged: RdSignal<AbstractColor?>,
    closed: RdSignal<AbstractColor?>
) : RdBindableBase() {
    
    companion object : IMarshaller<ColorChooserSession> {
        override val _type: KClass<ColorChooserSession> = ColorChooserSession::class
        override val id get() = RdId(-4339143889303828469L)
        
        @Suppress("UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorChooserSession)  {
            // The id is written first because read takes it first and applies it with withId after
            // constructing the session. The remaining fields follow in the same order in both
            // methods.
            value.rdid.write(buffer)
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            ColorChooserParam.write(ctx, buffer, value.param)
            RdSignal.write(ctx, buffer, value._colorChanged)
            RdSignal.write(ctx, buffer, value._closed)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorChooserSession  {
            val id = RdId.read(buffer)
            val _projectId = buffer.readNullable{ RdProjectId.read(ctx, buffer) }
            val _param = ColorChooserParam.read(ctx, buffer)
            val _colorChanged = RdSignal.read(ctx, buffer, __AbstractColorNullableSerializer)
            val _closed = RdSignal.read(ctx, buffer, __AbstractColorNullableSerializer)
            return ColorChooserSession(_projectId, _param, _colorChanged, _closed).withId(id) as ColorChooserSession
        }
        
        
        /**
         * One serializer is shared by both signals: it accepts null and writes any AbstractColor
         * subclass polymorphically.
         */
        private val __AbstractColorNullableSerializer: ISerializer<AbstractColor?> = AbstractPolymorphic(AbstractColor).nullable()
    }
    val colorChanged: ISignal<AbstractColor?> get() = _colorChanged
    val closed: ISignal<AbstractColor?> get() = _closed
    
    /**
     * These initializers run before the init block because they are declared above it. If they
     * were moved below it, bindableChildren would receive null signals.
     */
    private val _colorChanged: RdSignal<AbstractColor?> = colorChanged
    private val _closed: RdSignal<AbstractColor?> = closed
    
    init {
        bindableChildren.add("colorChanged" to _colorChanged)
        bindableChildren.add("closed" to _closed)
    }
    
    /**
     * This public entry point creates two new unbound signals, so a session built here has no id
     * or remote state until it is bound or written.
     */
    constructor(
            projectId: RdProjectId?,
            param: ColorChooserParam
    ) : this(
            projectId,
            param,
            RdSignal<AbstractColor?>( __AbstractColorNullableSerializer  ),
            RdSignal<AbstractColor?>( __AbstractColorNullableSerializer  )
    )
    
    override fun print(printer: PrettyPrinter) {
        printer.println("ColorChooserSession (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("param = "); param.print(printer); println()
            print("colorChanged = "); _colorChanged.print(printer); println()
            print("closed = "); _closed.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The clone reuses the projectId and param references and deep-copies only the two signals,
     * passing everything through the private constructor.
     */
    override fun deepClone(): ColorChooserSession   {
        return ColorChooserSession(
            projectId,
            param,
            _colorChanged.deepClonePolymorphic(),
            _closed.deepClonePolymorphic()
        )
    }
}
