package com.quavitro.speedfuture.ui.highlights;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of HighlightsFragment. The screen keeps its state in the fragment, so it holds nothing.
 */
public class HighlightsViewModel extends ViewModel {
}
