/*
 * Binds each ArticleEntity from the adapter's list into one item_wen row, filling the two text
 * fields and loading the image into the row's image view.
 */
package com.dallatix.xiaoqiuluantan.ui.HomeFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ll.l_lib.extension.loadImg
import com.dallatix.xiaoqiuluantan.R
import com.dallatix.xiaoqiuluantan.databinding.ItemWenBinding
import com.dallatix.xiaoqiuluantan.entity.ArticleEntity

class ArticleAdapter : BaseQuickAdapter<ArticleEntity, BaseDataBindingHolder<ItemWenBinding>>(R.layout.item_wen) {
    override fun convert(holder: BaseDataBindingHolder<ItemWenBinding>, item: ArticleEntity) {
        // dataBinding can be null, and then run is skipped and the row keeps whatever views it
        // already had.
        holder.dataBinding?.run {
            title2.text=item.title2
            itemImg.loadImg(item.img)
            itemTitle1.text=item.title
        }
    }
}
