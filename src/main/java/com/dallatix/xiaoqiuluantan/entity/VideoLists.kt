/*
 * Defines a fixed four-entry list of VideoListEntity values.
 */
package com.dallatix.xiaoqiuluantan.entity

import com.dallatix.xiaoqiuluantan.R

/**
 * Arguments are positional: a title, an identifier string, then a mipmap image.
 */
val videoListHome = listOf(
VideoListEntity("小河带你学钢琴","tx_m_mzc00200pe90oaf",  R.mipmap.aa_jingxuankecheng_01),
VideoListEntity("于斯钢琴课堂","iqy_a_19rrhaxgql", R.mipmap.aa_jingxuankecheng_02),
VideoListEntity("从钢琴小白到即兴高手","iqy_a_19rrhruyq5", R.mipmap.aa_jingxuankecheng_03),
VideoListEntity("零基础学钢琴：钢琴教学篇","iqy_a_19rri01brh", R.mipmap.aa_jingxuankecheng_04),
)
