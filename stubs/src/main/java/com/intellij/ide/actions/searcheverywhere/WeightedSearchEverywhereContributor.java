// Stand-in for the IDE platform's WeightedSearchEverywhereContributor: a contributor whose items come with weights.
package com.intellij.ide.actions.searcheverywhere;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.util.Processor;

public interface WeightedSearchEverywhereContributor<I> extends SearchEverywhereContributor<I> {
  void fetchWeightedElements(String pattern, ProgressIndicator progressIndicator, Processor<? super FoundItemDescriptor<I>> consumer);
}
