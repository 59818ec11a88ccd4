/*
 * A mutable event holding an int type and an arbitrary payload; setters return the same instance
 * so calls chain, and Builder.create returns an empty event with type 0 and null data.
 */
package com.elsanor.zentenix.phone.ios.model.weather.data;

public class DataEvent {

    private int mType;
    private Object mData;

    public Object getData() {
        return mData;
    }

    public int getType() {
        return mType;
    }

    public DataEvent setData(Object mData) {
        this.mData = mData;
        return this;
    }

    public DataEvent setType(int mType) {
        this.mType = mType;
        return this;
    }

    public static class Builder {
        public static DataEvent create() {
            return new DataEvent();
        }
    }
}
