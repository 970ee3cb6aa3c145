// Stand-in for DataDroid's requestmanager.Request:
// a request type plus typed parameters; parcelable, and equal to any request with the same type,
// flag and parameters, so it still matches after a save/restore.
package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Request implements Parcelable {

    private final int requestType;
    private boolean memoryCacheEnabled;
    private final Bundle params = new Bundle();

    public Request(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public Request put(String name, String value) {
        params.putString(name, value);
        return this;
    }

    public Request put(String name, boolean value) {
        params.putBoolean(name, value);
        return this;
    }

    public Request put(String name, int value) {
        params.putInt(name, value);
        return this;
    }

    /** False when not set. */
    public boolean getBoolean(String name) {
        return params.getBoolean(name);
    }

    /** Null when not set. */
    public String getString(String name) {
        return params.getString(name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Request)) {
            return false;
        }
        final Request other = (Request) o;
        if (requestType != other.requestType || memoryCacheEnabled != other.memoryCacheEnabled
                || !params.keySet().equals(other.params.keySet())) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!Objects.equals(params.get(key), other.params.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = requestType * 2 + (memoryCacheEnabled ? 1 : 0);
        for (String key : params.keySet()) {
            hash += key.hashCode() ^ Objects.hashCode(params.get(key));
        }
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeInt(memoryCacheEnabled ? 1 : 0);
        dest.writeBundle(params);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            final Request request = new Request(in.readInt());
            request.memoryCacheEnabled = in.readInt() == 1;
            request.params.putAll(in.readBundle(Request.class.getClassLoader()));
            return request;
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
