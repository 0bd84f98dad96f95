package com.ll.l_lib.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/** 以 ViewBinding 为布局的 Activity 基类 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    /** 加载中提示 */
    protected ProgressDialog loadView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BindingUtil.inflate(this, getLayoutInflater(), null);
        setContentView(binding.getRoot());
        loadView = new ProgressDialog(this);
        loadView.setMessage("加载中...");
        initView();
    }

    public VB getBinding() {
        return binding;
    }

    public abstract void initView();

    @Override
    protected void onDestroy() {
        loadView.dismiss();
        super.onDestroy();
    }
}
