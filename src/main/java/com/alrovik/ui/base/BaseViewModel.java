package com.alrovik.ui.base;

import androidx.lifecycle.ViewModel;

/** Base of the screens' view models: holds the screen that the view model calls back (its navigator). */
public abstract class BaseViewModel<N> extends ViewModel {
    /**
     * This is null until the screen calls setNavigator.
     */
    private N navigator;

    public N getNavigator() {
        return navigator;
    }

    public void setNavigator(N navigator) {
        this.navigator = navigator;
    }
}
