/*
 * Builds a tree of markup elements through a nested builder syntax and renders it as indented
 * XML-style text. Each builder method creates a child Tag, runs its init block on it, then appends
 * it to children, so nesting in code mirrors nesting in output. Attributes live in a string map
 * that the id, for_ and filter properties read and write, and render walks the tree recursively.
 */
package runtime.stardust

abstract class Tag(private val name: String) : Element {
    /**
     * A hash map, so rendered attribute order follows hash iteration rather than assignment order.
     */
    val attributes = hashMapOf<String, String>()
    val children = arrayListOf<Element>()

    /**
     * Reading returns a placeholder when the attribute is unset without storing it; only
     * assignment adds the attribute.
     */
    var id: String
        get() = attributes["id"] ?: "noId"
        set(value) {
            attributes["id"] = value
        }

    var for_: String
        get() = attributes["for"] ?: "noFor"
        set(value) {
            attributes["for"] = value
        }

        var filter: String
        get() = attributes["filter"] ?: "noFilter"
        set(value) {
            attributes["filter"] = value
        }

    /**
     * init runs before the child is attached, and children keep the order in which the builder
     * methods were called.
     */
    protected fun <T : Tag> initTag(tag: T, init: T.() -> Unit): T {
        tag.init()
        children.add(tag)
        return tag
    }
    
    override fun render(builder: StringBuilder, indent: String) {
        if (this is Topic) builder.append( """<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE topic
SYSTEM "http://helpserver.example/help/html-entities.dtd">
""")
        // Each level indents one space more: a root renders at an empty indent, its children at
        // one space, grandchildren at two spaces.
        builder.append("$indent<$name${renderAttributes()}>\n")
        for (c in children) {
            c.render(builder, "$indent ")
        }
        builder.append("$indent</$name>\n")
    }

    /**
     * Each attribute is prefixed with a space, so an id of main renders as id="main" one space
     * after the tag name.
     */
    private fun renderAttributes(): String {
        val builder = StringBuilder()
        for ((attr, value) in attributes) {
            builder.append(" $attr=\"$value\"")
        }
        return builder.toString()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        render(builder, "")
        return builder.toString()
    }

    fun control(init: Control.() -> Unit) = initTag(Control(), init)

    fun emphasis(init: Emphasis.() -> Unit)  = initTag(Emphasis(), init)

    fun menupath(init: MenuPath.() -> Unit)  = initTag(MenuPath(), init)

    fun p(init: P.() -> Unit) = initTag(P(), init)

    @StardustDsl
    fun warning(init: Warning.() -> Unit) = initTag(Warning(), init)

    fun h1(init: H1.() -> Unit) = initTag(H1(), init)

    fun h2(init: H2.() -> Unit) = initTag(H2(), init)

    fun h3(init: H3.() -> Unit) = initTag(H3(), init)

    fun h4(init: H4.() -> Unit) = initTag(H4(), init)

    fun b(init: B.() -> Unit) = initTag(B(), init)

    fun br(init: Br.() -> Unit) = initTag(Br(), init)

    fun chunk(init: Chunk.() -> Unit) = initTag(Chunk(), init)

    fun a(init: A.() -> Unit) = initTag(A(), init)

    fun chapter(title: String, init: Chapter.() -> Unit) {
        // title is assigned after init returns, so it overrides any title set inside the block;
        // procedure, img and icon follow the same order.
        val chapter = initTag(Chapter(), init)
        chapter.title = title
    }

    fun procedure(title: String, init: Procedure.() -> Unit) {
        val procedure = initTag(Procedure(), init)
        procedure.title = title
    }

    fun table(init: Table.() -> Unit) = initTag(Table(), init)

    fun code(init: Code.() -> Unit) = initTag(Code(), init)

    fun shortcut(init: Shortcut.() -> Unit) = initTag(Shortcut(), init)

    fun img(src: String, alt: String, init: Img.() -> Unit) {
        val img = initTag(Img(), init)
        img.src = src
        img.alt = alt
    }

    fun icon(src: String, alt: String, init: Icon.() -> Unit) {
        val icon = initTag(Icon(), init)
        icon.src = src
        icon.alt = alt
    }

    fun list(init: List.() -> Unit) = initTag(List(), init)

}
