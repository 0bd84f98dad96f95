/*
 * Hosts MetronomeFragment full screen, setting up the immersive status bar before inflating the
 * container layout that receives the fragment.
 */
package com.dallatix.xiaoqiuluantan.ui.HomeFragment

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.barlibrary.ImmersionBar
import com.dallatix.xiaoqiuluantan.R

class MetronomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        setContentView(R.layout.activity_metronome1)
        // replace runs on every onCreate, so a recreated activity gets a fresh MetronomeFragment
        // instead of keeping the restored one.
        supportFragmentManager.beginTransaction().replace(R.id.layout_fa, MetronomeFragment()).commit()
    }

}
