/*
 * Koin modules: one builds a single Retrofit with Gson conversion and a VideoService from it, and
 * the other supplies CenterLeftViewModel with the Android context.
 */
package com.lorlenor.edll.module

import com.ll.l_lib.net.VideoService
import com.lorlenor.edll.ui.tabcenterleft.CenterLeftViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val videoModule = module {
    single {
        Retrofit.Builder().baseUrl("http://video.example/api/v1/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // get resolves the Retrofit single above, so that definition must be loaded too.
    single<VideoService> { get<Retrofit>().create(VideoService::class.java) }
}

val videoViewModelModule = module {

    viewModel { CenterLeftViewModel(androidContext()) }

}
