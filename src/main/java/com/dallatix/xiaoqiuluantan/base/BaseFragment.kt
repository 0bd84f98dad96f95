package com.dallatix.xiaoqiuluantan.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment that inflates getLayout() and calls initialView() once its view sits in the activity.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayout(): Int

    abstract fun initialView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialView()
    }
}
