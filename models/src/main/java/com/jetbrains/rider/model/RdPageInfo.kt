/*
 * Models a page as a bindable rd object: a fixed pageId plus three optional reactive string
 * properties for url, title and icon url. The public constructor takes only pageId and creates
 * empty properties. The marshaller writes the object's RdId, then pageId, then each property in a
 * fixed order, and read restores the id with withId. The init block registers the three properties
 * as bindable children so they are bound together with the page. deepClone builds an independent
 * copy.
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
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes properties that already exist; read passes deserialized ones and deepClone passes cloned
 * ones.
 */
class RdPageInfo private constructor(
    val pageId: String,
    private val _url: RdOptionalProperty<String>,
    private val _title: RdOptionalProperty<String>,
    private val _iconUrl: RdOptionalProperty<String>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdPageInfo> {
        override val _type: KClass<RdPageInfo> = RdPageInfo::class
        
        override val id: RdId get() = RdId(17828565714902178)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPageInfo  {
            // The id comes first because write emits rdid before any field.
            val id = RdId.read(buffer)
            val pageId = buffer.readString()
            // Properties are read in the order url, title, iconUrl, using the String marshaller;
            // this must stay in step with write.
            val url = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val title = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val iconUrl = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val res = RdPageInfo(pageId, url, title, iconUrl)
            // Gives the new instance the id that was read, so it carries the sender's identity
            // rather than a fresh one.
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPageInfo)  {
            // The object's own RdId precedes its fields; read relies on this layout.
            value.rdid.write(buffer)
            buffer.writeString(value.pageId)
            RdOptionalProperty.write(ctx, buffer, value._url)
            RdOptionalProperty.write(ctx, buffer, value._title)
            RdOptionalProperty.write(ctx, buffer, value._iconUrl)
        }
        
        
    }
    //fields
    val url : IOptProperty<String> get() = _url
    /**
     * Like url, title and iconUrl expose the private properties only through the IOptProperty
     * interface.
     */
    val title : IOptProperty<String> get() = _title
    val iconUrl : IOptProperty<String> get() = _iconUrl
    //initializer
    init {
        _url.optimizeNested = true
        _title.optimizeNested = true
        _iconUrl.optimizeNested = true
        
        // Registers each property under its name as a bindable child, so binding this object binds
        // them too.
        bindableChildren.add("url" to _url)
        bindableChildren.add("title" to _title)
        bindableChildren.add("iconUrl" to _iconUrl)
    }
    //secondary constructor
    constructor(
        pageId: String
    ) : this(
        pageId,
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<String>(FrameworkMarshallers.String)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPageInfo (")
        printer.indent {
            print("pageId = "); pageId.print(printer); println()
            // The property objects are printed rather than their values, so an unset property
            // still appears.
            print("url = "); _url.print(printer); println()
            print("title = "); _title.print(printer); println()
            print("iconUrl = "); _iconUrl.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdPageInfo   {
        // The clone gets copied properties and shares the immutable pageId; withId is not called
        // here, so the copy does not take this object's id.
        return RdPageInfo(
            pageId,
            _url.deepClonePolymorphic(),
            _title.deepClonePolymorphic(),
            _iconUrl.deepClonePolymorphic()
        )
    }
}
