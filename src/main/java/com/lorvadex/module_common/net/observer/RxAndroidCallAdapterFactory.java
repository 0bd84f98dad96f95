package com.lorvadex.module_common.net.observer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Observable 接口: 在 io 线程请求, 结果回到主线程
 */
public class RxAndroidCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava3CallAdapterFactory rxFactory = RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io());

    public static RxAndroidCallAdapterFactory create() {
        return new RxAndroidCallAdapterFactory();
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        CallAdapter<Object, Observable<?>> adapter = (CallAdapter<Object, Observable<?>>) rxFactory.get(returnType, annotations, retrofit);
        return new CallAdapter<Object, Observable<?>>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Observable<?> adapt(Call<Object> call) {
                return adapter.adapt(call).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
