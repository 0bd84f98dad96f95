/*
 * Time signature strings for the metronome. getBeatNum reads the number of beats in a bar from one
 * of them.
 */
package com.garrarex.guitartoollibrary.metronome.metronome1

/**
 * 拍子类型
 * 2/4拍
 * 3/4拍
 * 4/4拍
 * 3/8拍
 * 5/8拍
 * 6/8拍
 * 7/8拍
 */
object BeatType {
    val TWO_FOUR = "2/4";
    val THREE_FOUR = "3/4";
    val FOUR_FOUR = "4/4";
    val THREE_EIGHT = "3/8";
    val FIVE_EIGHT = "5/8";
    val SIX_EIGHT = "6/8";
    val SEVEN_EIGHT = "7/8";

    /**
     * Matches by string equality, so "6/8" gives 6. Any unknown string gives 4, the same as "4/4".
     */
    fun getBeatNum(beatType: String): Int {
        return when (beatType) {
            TWO_FOUR -> 2
            THREE_FOUR -> 3
            FOUR_FOUR -> 4
            THREE_EIGHT -> 3
            FIVE_EIGHT -> 5

            SIX_EIGHT -> 6

            SEVEN_EIGHT -> 7

            else -> {
                4
            }
        }
    }
}
