package runtime.yaml

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * A YAML document built from mappings, sequences and scalars prints as YAML: nested mappings indented, texts
 * quoted where they need it and text of several lines as a block.
 */
class YamlPrinterTest {
    @Test
    fun `a built document prints as YAML`() {
        val doc = yamlMapping {
            put("name", yamlString("dev env"))
            put("ports", listOf("8080").toYaml { yamlString(it) })
            put("env", yamlMapping { put("A", yamlString("1")) })
            put("note", yamlString("it's"))
            put("script", yamlString("echo a\necho b"))
        }

        // A nested sequence or mapping follows "key: " with a trailing space; a single quote is
        // doubled inside single quotes; text with a newline prints as a "|-" block, with no final
        // newline.
        assertEquals(
            "name: dev env\nports: \n- 8080\nenv: \n  A: 1\nnote: 'it''s'\nscript: |-\n  echo a\n  echo b",
            doc.print()
        )
    }
}
