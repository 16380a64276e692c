package com.quavitro.speedfuture.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of HomeFragment. The screen keeps its state in the fragment, so it holds nothing.
 */
public class HomeViewModel extends ViewModel {
}
