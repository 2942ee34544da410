// Stand-in for the IDE platform's StructureViewBuilder: what builds a file's structure view.
package com.intellij.ide.structureView;

public interface StructureViewBuilder {
}
