// Stand-in for the rd framework's IMarshaller: a serializer with the type and the id it is known by
// on the wire.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IMarshaller<T : Any> : ISerializer<T> {
  val _type: KClass<*>
  val id: RdId get() = RdId(_type.simpleName.orEmpty().fold(19L) { h, c -> h * 31 + c.code })
}
