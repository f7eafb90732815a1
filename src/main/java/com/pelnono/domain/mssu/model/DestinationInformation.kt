/*
 * Holds a set of optional identifiers, names and message fields describing a destination, and
 * flattens them into an Android Parcel and back. writeToParcel emits the fields in a fixed order,
 * and createFromParcel, reached through CREATOR, reads them back in exactly that order, so adding,
 * removing or reordering a field in one must be matched in the other. Nullable numbers and the
 * Boolean are preceded by an int presence flag, while strings rely on the Parcel's own null
 * handling.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is nullable, so an instance may carry any subset of these values, and data class
 * equality compares all of them.
 */
data class DestinationInformation(
	val commentId: Long?,
	val eventId: Long?,
	val fieldName: String?,
	val fieldType: String?,
	val groupId: Long?,
	val groupName: String?,
	val hashCode: String?,
	val mascotcardCampaignId: Long?,
	val mascotcardCampaignUrl: String?,
	val merchantId: Long?,
	val query: String?,
	val section: String?,
	val tab: String?,
	val threadId: Long?,
	val threadTypeId: Long?,
	val threadUpdateId: Long?,
	val url: String?,
	val username: String?,
	val userId: Long?,
	val additionalInfoId: Long?,
	val recipient: String?,
	val subject: String?,
	val body: String?,
	val appendDebugInfoToBody: Boolean?
) : Parcelable {

	/**
	 * Builds an instance with every property null; nothing in this file calls it.
	 */
	@Suppress("unused")
	private constructor() : this(
			commentId = null,
			eventId = null,
			fieldName = null,
			fieldType = null,
			groupId = null,
			groupName = null,
			hashCode = null,
			mascotcardCampaignId = null,
			mascotcardCampaignUrl = null,
			merchantId = null,
			query = null,
			section = null,
			tab = null,
			threadId = null,
			threadTypeId = null,
			threadUpdateId = null,
			url = null,
			username = null,
			userId = null,
			additionalInfoId = null,
			recipient = null,
			subject = null,
			body = null,
			appendDebugInfoToBody = null
	)

    /**
     * Zero declares that the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Each nullable Long is written as a flag then the value: commentId = 42 writes int 1 then
     * long 42, while null writes only int 0, which tells the reader to skip its readLong.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
	    commentId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    eventId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    dest.writeString(fieldName)

	    dest.writeString(fieldType)

	    groupId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    dest.writeString(groupName)

	    dest.writeString(hashCode)

	    mascotcardCampaignId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    dest.writeString(mascotcardCampaignUrl)

	    merchantId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    dest.writeString(query)

	    dest.writeString(section)

	    dest.writeString(tab)

	    threadId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    threadTypeId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    threadUpdateId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    dest.writeString(url)

	    dest.writeString(username)

	    userId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    additionalInfoId?.let { value ->
		    dest.writeInt(1)
		    dest.writeLong(value)
	    } ?: dest.writeInt(0)

	    dest.writeString(recipient)

	    dest.writeString(subject)

	    dest.writeString(body)

	    // The Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and null writes
	    // a single 0.
	    appendDebugInfoToBody?.let { value ->
		    dest.writeInt(1)
		    dest.writeInt(if (value) 1 else 0)
	    } ?: dest.writeInt(0)

    }

    companion object {
        @JvmField
	    val CREATOR: Parcelable.Creator<DestinationInformation> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DestinationInformation> {

        override fun createFromParcel(source: Parcel): DestinationInformation {
            // Kotlin evaluates named arguments in the order they are written, so the argument
            // order here is the read order and must mirror writeToParcel; each flag is read first,
            // and readLong runs only when that flag is nonzero.
            return DestinationInformation(commentId = if (source.readInt() != 0) source.readLong() else null, eventId = if (source.readInt() != 0) source.readLong() else null, fieldName = source.readString(), fieldType = source.readString(), groupId = if (source.readInt() != 0) source.readLong() else null, groupName = source.readString(), hashCode = source.readString(), mascotcardCampaignId = if (source.readInt() != 0) source.readLong() else null, mascotcardCampaignUrl = source.readString(), merchantId = if (source.readInt() != 0) source.readLong() else null, query = source.readString(), section = source.readString(), tab = source.readString(), threadId = if (source.readInt() != 0) source.readLong() else null, threadTypeId =
		        if (source.readInt() != 0) source.readLong() else null, threadUpdateId = if (source.readInt() != 0) source.readLong() else null, url = source.readString(), username = source.readString(), userId = if (source.readInt() != 0) source.readLong() else null, additionalInfoId = if (source.readInt() != 0) source.readLong() else null, recipient = source.readString(), subject = source.readString(), body = source.readString(), appendDebugInfoToBody = if (source.readInt() != 0) source.readInt() != 0 else null)
        }

        override fun newArray(size: Int): Array<DestinationInformation?> {
            // Returns an array of the requested size with every slot null, matching the nullable
            // element type.
            return arrayOfNulls(size)
        }
    }
}
