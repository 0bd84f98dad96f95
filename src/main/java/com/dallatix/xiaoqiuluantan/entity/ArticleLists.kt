/*
 * Holds piano-lesson article data as two top-level read-only lists of ArticleEntity. Kotlin builds
 * both lists once, when this file's facade class is first initialized, and nothing here changes
 * them afterwards. Each entry pairs a Chinese title with the web address of the article and a
 * mipmap image resource id, which gives a caller what it needs to show a card with a picture and a
 * heading and to open the address. The shorter list repeats the start of the longer one, so an
 * edit to one of those articles must be made in both lists.
 */
package com.dallatix.xiaoqiuluantan.entity

import com.dallatix.xiaoqiuluantan.R

/**
 * This list has four entries, and each uses its own image, aa_xinzixun_01 to _04 in order. Its
 * titles, addresses and images are the same as moreWen's first four entries, in the same order, so
 * it is an exact prefix of that list.
 */
val artList:List<ArticleEntity> = listOf<ArticleEntity>(
        ArticleEntity(
            title = "央音朱工一教授钢琴教学论：钢琴手指、手腕、手臂的技术训练",
            title2 = "",
            url = "https://mp.weixin.qq.com/s/EWwUy-HPP_AYhJUsef-VeQ",
            img = R.mipmap.aa_xinzixun_01
        ),
        ArticleEntity(
            title = "钢琴教学初、中、高级阶段教材参考！赶紧安排上！",
            title2 = "",
            url = "https://mp.weixin.qq.com/s/UtSFDEidTDYRNtmIC7bRtg",
            img = R.mipmap.aa_xinzixun_02
        ),
        ArticleEntity(
            title = "学钢琴到底要不要考级？！",
            title2 = "",
            url = "https://mp.weixin.qq.com/s/nMh3_q6y0XUl1cKJZevfbw",
            img = R.mipmap.aa_xinzixun_03
        ),
        ArticleEntity(
            title = "钢琴1-10级考级曲目大全！",
            title2 = "",
            url = "https://mp.weixin.qq.com/s/hpJs4qzioQTwFjMEo_Mghg",
            img = R.mipmap.aa_xinzixun_04
        )
    )
/**
 * This list has ten entries, and their images cycle through the four aa_xinzixun resources: the
 * entry at index i uses image (i mod 4) + 1, so index 4 uses _01, index 7 uses _04 and index 9
 * uses _02. Because of this cycle an image does not identify an article, so match entries by url
 * or title instead.
 */
val moreWen:List<ArticleEntity> = listOf<ArticleEntity>(
            ArticleEntity(
                title = "央音朱工一教授钢琴教学论：钢琴手指、手腕、手臂的技术训练",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/EWwUy-HPP_AYhJUsef-VeQ",
                img = R.mipmap.aa_xinzixun_01
            ),
            ArticleEntity(
                title = "钢琴教学初、中、高级阶段教材参考！赶紧安排上！",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/UtSFDEidTDYRNtmIC7bRtg",
                img = R.mipmap.aa_xinzixun_02
            ),
            ArticleEntity(
                title = "学钢琴到底要不要考级？！",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/nMh3_q6y0XUl1cKJZevfbw",
                img = R.mipmap.aa_xinzixun_03
            ),
            ArticleEntity(
                title = "钢琴1-10级考级曲目大全！",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/hpJs4qzioQTwFjMEo_Mghg",
                img = R.mipmap.aa_xinzixun_04
            ),
            ArticleEntity(
                title = "琴童孩子的大事：钢琴考级，一篇文章帮你彻底扫盲！",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/wtY2VZLwF33q77T6DvFU4A",
                img = R.mipmap.aa_xinzixun_01
            ),
            ArticleEntity(
                title = "钢琴弹的好不好，这两个练习很关键！",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/O6WyDchGlxZZ09AIqEvw0A",
                img = R.mipmap.aa_xinzixun_02
            ),
            ArticleEntity(
                title = "钢琴如何正确的刻意练习",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/3LXZV2lFRkCsLjUD4OBoyQ",
                img = R.mipmap.aa_xinzixun_03
            ),
            ArticleEntity(
                title = "钢琴手指练习的要点，一定要记得收藏啊！",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/0RxT65U4ylZ7P0KXLfQoOg",
                img = R.mipmap.aa_xinzixun_04
            ),
            ArticleEntity(
                title = "早上练习钢琴时，首先应该弹些什么？",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/ie7huqqgDyqT8INQwDG3gg",
                img = R.mipmap.aa_xinzixun_01
            ),
            ArticleEntity(
                title = "钢琴手指练习小技巧，简单高效的提升手指的均匀性与灵活度！",
                title2 = "",
                url = "https://mp.weixin.qq.com/s/CS3mzxjNr1TRLhXHB3hbTQ",
                img = R.mipmap.aa_xinzixun_02
            )
        )
