/*
 * Holds one record's values as plain public fields and makes it Parcelable, so an instance can be
 * flattened into an Android Parcel and rebuilt on the other side. Code can build an empty instance
 * and assign fields directly, or read some of them through getters. Unlike a Bundle, a Parcel
 * stores no field names. writeToParcel and the Parcel constructor must therefore handle the same
 * fields in the same sequence. The framework rebuilds instances through CREATOR, which calls that
 * constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and mutable, so any holder of a reference can change them. Some fields have no
 * getter and can only be read directly, for example description, location, venue, edition and
 * episode.
 */
public class RecordParcel implements Parcelable
{
    /**
     * These fields are declared in the same sequence the parcel code uses. That makes it easy to
     * check the read and write lists against each other line by line.
     */
    public String title;
    public String subtitle;
    public String url;
    public String author;
    public String summary;
    public String description;
    public String thumbnail;
    public String category;
    public String date;
    public String time;
    public String location;
    public String venue;
    public String price;
    public String currency;
    public String imageUrl;
    public String tags;
    public String rating;
    public String reviews;
    public String status;
    public String owner;
    public String ownerId;
    public String createdAt;
    public String updatedAt;
    public String notes;
    public String sourceName;
    public String sourceUrl;
    public String language;
    public String region;
    public String country;
    public String city;
    public String district;
    public String street;
    public String postcode;
    public String phone;
    public String email;
    public String website;
    public String fax;
    public String mobile;
    public String code;
    /**
     * count is the only non-String field. It is sent with writeInt and readInt between code and
     * label. On a new, empty instance it is 0 rather than null.
     */
    public int count;
    public String label;
    public String badge;
    public String headline;
    public String subhead;
    public String cost;

    public String unit;
    public String kind;
    public String genre;
    public String series;

    public String edition;
    public String volume;
    public String issue;

    public String season;
    public String episode;






    /**
     * Each getter returns its field unchanged. The result is null when the field was never
     * assigned or when null was written into the parcel.
     */
    public String getSummary() {
        return summary;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCost() {
        return cost;

    }

    public String getCountry() {
        return country;
    }

    public String getSeason() {
        return season;

    }

    public String getAuthor() {
        return author;
    }

    public String getStreet() {
        return street;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPhone() {
        return phone;

    }

    public String getWebsite() {
        return website;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFax() {
        return fax;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRating() {
        return rating;
    }

    public String getUrl() {
        return url;
    }

    public String getSeries() {
        return series;
    }

    public String getGenre() {
        return genre;
    }

    public int getCount() {
        return count;
    }

    public String getUnit() {
        return unit;
    }

    public String getLabel() {
        return label;
    }

    public String getVolume() {
        return volume;
    }

    public String getKind() {
        return kind;
    }

    public String getCategory() {
        return category;
    }

    public String getTags() {
        return tags;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getReviews() {
        return reviews;
    }

    public String getOwner() {
        return owner;
    }

    public String getRegion() {
        return region;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getBadge() {
        return badge;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getNotes() {
        return notes;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }

    public String getIssue() {
        return issue;
    }

    public String getStatus() {
        return status;
    }





    public String getHeadline() {
        return headline;
    }

    public String getSubhead() {
        return subhead;
    }

    /**
     * Reads values back in exactly the sequence writeToParcel wrote them. A Parcel is a flat
     * stream, so a skipped or swapped read shifts every later value. For example, swapping the
     * title and subtitle reads would silently put each value in the other field. A readInt placed
     * at the wrong position would consume bytes that belong to a string.
     */
    public RecordParcel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        author = in.readString();
        summary = in.readString();
        description = in.readString();
        thumbnail = in.readString();
        category = in.readString();
        date = in.readString();
        time = in.readString();
        location = in.readString();
        venue = in.readString();
        price = in.readString();
        currency = in.readString();
        imageUrl = in.readString();
        tags = in.readString();
        rating = in.readString();
        reviews = in.readString();
        status = in.readString();
        owner = in.readString();
        ownerId = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        notes = in.readString();
        sourceName = in.readString();
        sourceUrl = in.readString();
        language = in.readString();
        region = in.readString();
        country = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        postcode = in.readString();
        phone = in.readString();
        email = in.readString();
        website = in.readString();
        fax = in.readString();
        mobile = in.readString();
        code = in.readString();
        // This readInt must sit after code and before label, matching the writeInt position in
        // writeToParcel.
        count = in.readInt();
        label = in.readString();
        badge = in.readString();
        headline = in.readString();
        subhead = in.readString();
        cost = in.readString();
        unit = in.readString();
        kind = in.readString();
        genre = in.readString();
        series = in.readString();
        edition = in.readString();
        volume = in.readString();
        issue = in.readString();
        season = in.readString();
        episode = in.readString();
    }

    /**
     * Android looks up this static field by name to turn parcel data back into objects. It must
     * stay public static final and be named CREATOR.
     */
    public static final Creator<RecordParcel> CREATOR = new Creator<RecordParcel>() {
        @Override
        public RecordParcel createFromParcel(Parcel in) {
            // Reads the whole record by delegating to the Parcel constructor, starting from the
            // parcel's current read position.
            return new RecordParcel(in);
        }

        @Override
        public RecordParcel[] newArray(int size) {
            // Returns an array whose slots are all null. The framework fills them when it
            // unparcels arrays of this type.
            return new RecordParcel[size];
        }
    };

    /**
     * Leaves every String field null and count at 0. Callers fill in fields by assigning the
     * public members.
     */
    public RecordParcel() {

    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        // All content is strings plus one int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not consulted. Every field is written the same way no matter how
        // the parcel will be used.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(url);
        dest.writeString(author);
        dest.writeString(summary);
        // writeString accepts null and readString returns null for it. A missing description, or
        // any other null field, therefore survives the round trip as null, not as an empty string.
        dest.writeString(description);
        dest.writeString(thumbnail);
        dest.writeString(category);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(location);
        dest.writeString(venue);
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(imageUrl);
        dest.writeString(tags);
        dest.writeString(rating);
        dest.writeString(reviews);
        dest.writeString(status);
        dest.writeString(owner);
        dest.writeString(ownerId);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(notes);
        dest.writeString(sourceName);
        dest.writeString(sourceUrl);
        dest.writeString(language);
        dest.writeString(region);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(postcode);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(fax);
        dest.writeString(mobile);
        dest.writeString(code);
        // count goes out as an int in the middle of the string sequence. The constructor reads it
        // at the same point with readInt.
        dest.writeInt(count);
        dest.writeString(label);
        dest.writeString(badge);
        dest.writeString(headline);
        dest.writeString(subhead);
        dest.writeString(cost);
        dest.writeString(unit);
        dest.writeString(kind);
        dest.writeString(genre);
        dest.writeString(series);
        dest.writeString(edition);
        dest.writeString(volume);
        dest.writeString(issue);
        dest.writeString(season);
        // episode is the last value written. A new field must be added at the same position here
        // and in the Parcel constructor. Otherwise parcels written by one side and read by the
        // other will misalign from that point on.
        dest.writeString(episode);
    }
}
