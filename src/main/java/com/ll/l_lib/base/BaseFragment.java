package com.ll.l_lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ll.l_lib.ui.VersionActivity;
import com.ll.l_lib.utils.CacheDataManager;

/** 以 ViewBinding 为布局的 Fragment 基类 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = BindingUtil.inflate(this, inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public VB getBinding() {
        return binding;
    }

    public abstract void initView();

    /** 清理缓存 */
    public void toClear() {
        CacheDataManager.clearAllCache(requireContext());
    }

    /** 版本信息 */
    public void toVersionActivity() {
        startActivity(new Intent(requireContext(), VersionActivity.class));
    }
}
