/*
 * Holds one encoded polyline string from the JSON "points" key. add() collects the strings of
 * several polylines into pointsList so that merged routes keep every segment. Only the single
 * points string crosses a parcel, so the collected list does not survive parcelling.
 */
package com.galrevio.app.data.model.google.google_directions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GooglePolyline implements Parcelable {

    @SerializedName("points")
    private String points;

    /**
     * Starts empty and fills only through add(). It is not written to the parcel.
     */
    private List<String> pointsList = new ArrayList<>();

    public GooglePolyline() {
    }

    public String getPoints() {
        return points;
    }

    public List<String> getPointsList() {
        return pointsList;
    }

    /**
     * Appends the points of another polyline to the points list
     *
     * @param polyline polyline with the points
     */
    public void add(GooglePolyline polyline) {

        // On the first merge, this polyline's own string is placed first so the list keeps every
        // segment in order. For example, A.add(B) gives [A, B], and a later add(C) gives [A, B,
        // C]. points itself is never changed.
        if (pointsList.isEmpty()) {
            pointsList.add(points);
        }

        pointsList.add(polyline.getPoints());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only points is written, so a recreated instance has an empty pointsList even after
        // earlier merges.
        dest.writeString(this.points);
    }

    protected GooglePolyline(Parcel in) {
        this.points = in.readString();
    }

    public static final Creator<GooglePolyline> CREATOR = new Creator<GooglePolyline>() {
        @Override
        public GooglePolyline createFromParcel(Parcel source) {
            return new GooglePolyline(source);
        }

        @Override
        public GooglePolyline[] newArray(int size) {
            return new GooglePolyline[size];
        }
    };
}
