package au.gov.belleren.betterhealth.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Acts as the base object for all the json data returned by the service.
 */
public abstract class DataObject implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

    }
}
