/*
 * Holds one drawn graffiti point with its x/y coordinates, two id strings, a price and an optional
 * bitmap, and lets it travel through a Parcel. writeToParcel writes the fields in a fixed order,
 * the Parcel constructor reads them back in that same order, and CREATOR builds instances through
 * that constructor, so these three must change together.
 */
package com.dalvevio.gift.view.graffiti

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * 涂鸦坐标类
 */
data class GraffitiPosition(val x: Int, val y: Int,val gId:String?,val picId:String?,val price :Int,var bitmap: Bitmap?): Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(x)
        dest.writeInt(y)
        dest.writeString(gId)
        dest.writeString(picId)
        dest.writeInt(price)
        dest.writeParcelable(bitmap,0)
    }

    override fun describeContents(): Int =0

    /**
     * Each read must match the write at the same position in writeToParcel, or later fields get
     * the wrong values.
     */
    constructor(source: Parcel): this(
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
    )

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GraffitiPosition> = object : Parcelable.Creator<GraffitiPosition> {
            override fun createFromParcel(source: Parcel): GraffitiPosition {return GraffitiPosition(source)}

            override fun newArray(size: Int): Array<GraffitiPosition?> {return arrayOfNulls<GraffitiPosition>(size)}
        }
    }


}
