package com.alrovik.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrovik.data.local.my_preferences.MyPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import javax.inject.Inject;

/**
 * Base of the app's data-binding bottom sheets, as BaseFragment is of its screens: inflates the
 * sheet's layout into its binding, binds the view model under the sheet's variable id, then lets
 * the sheet set up its views and observers.
 */
public abstract class BaseBottomSheetDialog<T extends ViewDataBinding, V extends BaseViewModel<?>> extends BottomSheetDialogFragment {
    /**
     * Callers reach this through getMyPreferences; it is injected into the field, not passed in.
     */
    @Inject
    public MyPreferences myPreferences;
    public Dialog progressDialog;
    private T viewDataBinding;

    /**
     * The id of the layout variable that receives getViewModel(). With a wrong id, setVariable
     * binds nothing.
     */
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
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = BaseFragment.progressDialog(requireActivity());
        // The order matters. The view model and lifecycle owner are set and pending bindings
        // flushed first, so setupUI and setupObserver see a bound layout.
        viewDataBinding.setVariable(getBindingVariable(), getViewModel());
        // The view's lifecycle, not the fragment's, so LiveData in the layout stops once the view
        // is destroyed.
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        viewDataBinding.executePendingBindings();
        setupUI();
        setupObserver();
    }
}
