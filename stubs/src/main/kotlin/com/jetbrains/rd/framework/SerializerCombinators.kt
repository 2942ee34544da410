// Stand-in for the rd framework's serializer combinators: nullable, list, array and interned forms of
// a serializer.
package com.jetbrains.rd.framework

fun <T : Any> ISerializer<T>.nullable(): ISerializer<T?> {
  val inner = this
  return object : ISerializer<T?> {
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T? = buffer.readNullable { inner.read(ctx, buffer) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T?) = buffer.writeNullable(value) { inner.write(ctx, buffer, it) }
  }
}

fun <T> ISerializer<T>.list(): ISerializer<List<T>> {
  val inner = this
  return object : ISerializer<List<T>> {
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): List<T> = buffer.readList { inner.read(ctx, buffer) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: List<T>) = buffer.writeList(value) { inner.write(ctx, buffer, it) }
  }
}

inline fun <reified T> ISerializer<T>.array(): ISerializer<Array<T>> {
  val inner = this
  return object : ISerializer<Array<T>> {
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Array<T> = buffer.readArray { inner.read(ctx, buffer) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Array<T>) = buffer.writeArray(value) { inner.write(ctx, buffer, it) }
  }
}

/** The values go through the intern root named [internKey] when the context has one. */
fun <T : Any> ISerializer<T>.interned(internKey: String): ISerializer<T> {
  val inner = this
  return object : ISerializer<T> {
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = ctx.readInterned(buffer, internKey) { c, b -> inner.read(c, b) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = ctx.writeInterned(buffer, value, internKey) { c, b, v -> inner.write(c, b, v) }
  }
}

@JvmName("nullableOf")
fun <T : Any> nullable(inner: ISerializer<T>): ISerializer<T?> = inner.nullable()

@JvmName("listOf")
fun <T> list(inner: ISerializer<T>): ISerializer<List<T>> = inner.list()
