/*
 * Binds each VideoListEntity to an item_homeke row through data binding. It loads the entity's img
 * into the row image with loadImg and sets its name as the title.
 */
package com.dallatix.xiaoqiuluantan.ui.HomeFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ll.l_lib.extension.loadImg
import com.dallatix.xiaoqiuluantan.R
import com.dallatix.xiaoqiuluantan.databinding.ItemHomekeBinding
import com.dallatix.xiaoqiuluantan.entity.VideoListEntity

class VideoAdapter :
    BaseQuickAdapter<VideoListEntity, BaseDataBindingHolder<ItemHomekeBinding>>(
        R.layout.item_homeke
    ) {
    override fun convert(holder: BaseDataBindingHolder<ItemHomekeBinding>, item: VideoListEntity) {
        // dataBinding is nullable, so a holder without a binding is left unchanged.
        holder.dataBinding?.apply {
            itemImg.loadImg(item.img)
            itemTitle.text = item.name
        }
    }

}
