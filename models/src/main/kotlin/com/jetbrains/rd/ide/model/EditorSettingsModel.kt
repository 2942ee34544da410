package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An editor's settings as the backend sets them: each setting's value by its name, as its text.
 */
class EditorSettingsModel private constructor(
    private val _properties: RdMap<String, String>
) : RdBindableBase() {

    /**
     * The public constructor starts with an empty string-to-string map. The private one receives a
     * map that has already been read.
     */
    constructor() : this(RdMap(FrameworkMarshallers.String, FrameworkMarshallers.String))

    companion object : IMarshaller<EditorSettingsModel> {
        override val _type: KClass<EditorSettingsModel> = EditorSettingsModel::class
        override val id: RdId get() = RdId(8331328515677787518L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditorSettingsModel {
            // The rd id comes before the map, just as write puts it. Swapping either side would
            // misread every byte after.
            val _id = RdId.read(buffer)
            val _properties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.String)
            return EditorSettingsModel(_properties).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditorSettingsModel) {
            // Sending the rd id lets the peer's copy bind to the same entity, rather than a new
            // one.
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._properties)
        }
    }

    val properties: IMutableViewableMap<String, String> get() = _properties

    init {
        // The peer locates the map by the child name "properties", so it must match on both sides.
        bindableChildren.add("properties" to _properties)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("EditorSettingsModel (")
        printer.indent {
            print("properties = "); _properties.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The clone holds a deep copy of the map, not the bound map.
     */
    override fun deepClone(): EditorSettingsModel = EditorSettingsModel(_properties.deepClone())
}
