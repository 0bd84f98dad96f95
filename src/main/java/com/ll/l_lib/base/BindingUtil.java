package com.ll.l_lib.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** 由子类的泛型参数 VB 调用其 inflate 方法创建 ViewBinding */
final class BindingUtil {
    private BindingUtil() {
    }

    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflate(Object owner, LayoutInflater inflater, ViewGroup parent) {
        Class<?> cls = owner.getClass();
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            Class<?> vb = (Class<?>) type;
            if (parent == null) {
                return (VB) vb.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            }
            return (VB) vb.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + type, e);
        }
    }
}
