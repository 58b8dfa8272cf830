/*
 * Runs a fixed setup order for each screen. onCreateView inflates getLayoutId into the private
 * binding and returns its root. onViewCreated then creates progressDialog, binds getViewModel
 * under getBindingVariable, sets the view's lifecycle owner and flushes pending bindings, and only
 * after that calls setupUI and then setupObserver, so both can use a bound layout and the dialog.
 * getViewDataBinding returns null until onCreateView has run. BaseBottomSheetDialog also calls the
 * static progressDialog factory.
 */
package com.alrovik.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.alrovik.data.local.my_preferences.MyPreferences;

import javax.inject.Inject;

/**
 * Base of the app's data-binding screens: inflates the screen's layout into its binding, binds the
 * view model under the screen's variable id, then lets the screen set up its views and observers.
 */
public abstract class BaseFragment<T extends ViewDataBinding, V extends BaseViewModel<?>> extends Fragment {
    @Inject
    public MyPreferences myPreferences;
    public Dialog progressDialog;
    private T viewDataBinding;

    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract V getViewModel();

    public abstract void setupUI();

    public abstract void setupObserver();

    public T getViewDataBinding() {
        return viewDataBinding;
    }

    public MyPreferences getMyPreferences() {
        return myPreferences;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = progressDialog(requireActivity());
        viewDataBinding.setVariable(getBindingVariable(), getViewModel());
        // This uses the view's lifecycle rather than the fragment's, so layout LiveData stops
        // updating once the view is destroyed while the fragment stays on the back stack.
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        viewDataBinding.executePendingBindings();
        setupUI();
        setupObserver();
    }

    /** A small modal spinner shown while a request runs. */
    static Dialog progressDialog(android.content.Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
