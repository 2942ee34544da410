/*
 * Builds documents with the yamlMapping, yamlString and toYaml builders and compares print() with
 * exact strings, so every space and line break counts.
 */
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

        // A nested mapping or sequence leaves a space after its key's colon before the line break;
        // list items stay at the key's indent while mapping entries indent by two; the apostrophe
        // is doubled inside single quotes; two lines become a |- block.
        assertEquals(
            "name: dev env\nports: \n- 8080\nenv: \n  A: 1\nnote: 'it''s'\nscript: |-\n  echo a\n  echo b",
            doc.print()
        )
    }

    @Test
    fun `a nested text of several lines that start with a space prints its indentation from its parent`() {
        val doc = yamlMapping {
            put("env", yamlMapping {
                put("S", yamlString(" a\n b"))
                put("args", listOf(" a\n b").toYaml { yamlString(it) })
            })
        }

        // The text starts with a space, so the block header carries indentation indicator 2,
        // counted from the parent's indent: S sits at 2, its lines start at column 4 and keep
        // their own leading space, giving five spaces.
        assertEquals("env: \n  S: |2-\n     a\n     b\n  args: \n  - |2-\n     a\n     b", doc.print())
    }
}
