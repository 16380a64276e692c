package com.quavitro.speedfuture.ui.me;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of MeFragment. The screen keeps its state in the fragment, so it holds nothing.
 */
public class MeViewModel extends ViewModel {
}
