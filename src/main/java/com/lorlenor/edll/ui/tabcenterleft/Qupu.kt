/*
 * Holds one score entry and lets it be written to, and rebuilt from, an Android Parcel in a fixed
 * field order.
 */
package com.lorlenor.edll.ui.tabcenterleft

import android.os.Parcel
import android.os.Parcelable

data class Qupu(var author: String, var name: String, var path: String) : Parcelable {
    /**
     * readString() can return null, and toString() then yields the text "null" rather than
     * failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
    }

    /**
     * The write order author, name, path must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(author)
        parcel.writeString(name)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Qupu> {
        override fun createFromParcel(parcel: Parcel): Qupu {
            return Qupu(parcel)
        }

        override fun newArray(size: Int): Array<Qupu?> {
            return arrayOfNulls(size)
        }
    }
}
