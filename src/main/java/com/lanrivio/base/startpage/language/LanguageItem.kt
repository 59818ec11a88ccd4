/*
 * A language and country pair with an icon resource, passed between screens as a Parcelable and
 * convertible to a Locale.
 */
package com.lanrivio.base.startpage.language

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import java.util.Locale

data class LanguageItem(
    val language: String = "",
    val country: String = "",
    @DrawableRes val iconRes: Int = 0
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them: language, country, icon. A null
     * string read back becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(country)
        parcel.writeInt(iconRes)
    }

    override fun describeContents(): Int = 0


    /**
     * For example, language "en" and country "US" give the Locale en_US. With an empty country,
     * the locale has the language only.
     */
    fun toLocale(): Locale {
        return Locale(language, country)
    }

    companion object CREATOR : Parcelable.Creator<LanguageItem> {
        override fun createFromParcel(parcel: Parcel): LanguageItem {
            return LanguageItem(parcel)
        }

        override fun newArray(size: Int): Array<LanguageItem?> {
            return arrayOfNulls(size)
        }
    }
}
