/*
 * Parcelable model of one leg of a route: distance, duration, optional traffic duration, its end
 * locations and its steps. add() merges a following leg into this one in place by summing values
 * and appending steps. applyPeakFactor() raises the traffic duration by a percentage of its delay
 * over the plain duration. getDurationInTraffic() repairs the traffic value on each call, so the
 * merge and peak code rely on it.
 */
package com.galrevio.app.data.model.google.google_directions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Leg implements Parcelable {

    @SerializedName("distance")
    private Distance distance;

    @SerializedName("duration")
    private Distance duration;

    @SerializedName("duration_in_traffic")
    private Distance durationInTraffic;

    @SerializedName("start_location")
    private GoogleLocation mStartLocation;

    @SerializedName("end_location")
    private GoogleLocation mEndLocation;

    @SerializedName("steps")
    private List<Step> mSteps;


    public Distance getDistance() {
        return distance;
    }

    public Distance getDuration() {
        return duration;
    }

    public Distance getDurationInTraffic() {
        // A missing traffic value, or one below the plain duration, is replaced by a separate copy
        // of duration. After this call the field is non-null and not below duration. For example,
        // a duration of 600 with traffic 540 becomes traffic 600. duration must be non-null.
        if (durationInTraffic == null || durationInTraffic.getValue() < duration.getValue()) {
            durationInTraffic = new Distance(duration.getText(), duration.getValue());
        }

        return durationInTraffic;
    }

    public GoogleLocation getStartLocation() {
        return mStartLocation;
    }

    public GoogleLocation getEndLocation() {
        return mEndLocation;
    }

    public List<Step> getSteps() {
        return mSteps;
    }


    /**
     * Add other leg to this leg
     *
     * @param leg leg to be added
     */
    public void add(Leg leg) {
        if (leg == null)
            return;

        if (leg.getDurationInTraffic() != null) {
            // Takes the larger of the other leg's duration and traffic duration. For example,
            // duration 700 with traffic 650 adds 700.
            Distance durationToAdd = leg.getDurationInTraffic().getValue() < leg.getDuration().getValue() ?
                    leg.getDuration() : leg.getDurationInTraffic();

            // If this leg's traffic is below its duration, the sum is based on duration, otherwise
            // on the traffic value. For example, traffic 900 plus 700 gives 1600.
            if (getDurationInTraffic().getValue() < getDuration().getValue()) {
                getDurationInTraffic().setValue(getDuration().getValue() + durationToAdd.getValue());
            } else {
                getDurationInTraffic().setValue(getDurationInTraffic().getValue() + durationToAdd.getValue());
            }

        }
        // These mutate the Distance objects in place, so anything else holding the same instances
        // sees the sums. Both legs need non-null distance and duration.
        this.distance.add(leg.getDistance());
        this.duration.add(leg.getDuration());

        // mSteps must be non-null on both legs, which holds after Gson reads a "steps" array or
        // after the Parcel constructor runs.
        mSteps.addAll(leg.getSteps());
    }

    // peakFactor is a percentage of the traffic delay added on top of the traffic duration
    public void applyPeakFactor(int peakFactor) {
        getDurationInTraffic().setPeakFactorApplied(true);
        // Worked example: duration 600, traffic 900 and peakFactor 50 give a delay of 300 and add
        // ceil(150) = 150, so traffic becomes 1050. A delay of 101 at 50 adds ceil(50.5) = 51.
        // Each further call adds again to the raised value.
        int trafficValue = getDurationInTraffic().getValue();
        double trafficDelay = trafficValue - getDuration().getValue();
        int peakDelay = (int) Math.ceil(trafficDelay * (peakFactor / 100.0));
        getDurationInTraffic().setValue(trafficValue + peakDelay);

    }

    public Leg() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.distance, flags);
        dest.writeParcelable(this.duration, flags);
        // The durationInTraffic field is written as it is, which may be null if the getter has not
        // been called. The read order in the Parcel constructor must match this list.
        dest.writeParcelable(this.durationInTraffic, flags);
        dest.writeParcelable(this.mStartLocation, flags);
        dest.writeParcelable(this.mEndLocation, flags);
        dest.writeList(this.mSteps);
    }

    protected Leg(Parcel in) {
        this.distance = in.readParcelable(Distance.class.getClassLoader());
        this.duration = in.readParcelable(Distance.class.getClassLoader());
        this.durationInTraffic = in.readParcelable(Distance.class.getClassLoader());
        this.mStartLocation = in.readParcelable(GoogleLocation.class.getClassLoader());
        this.mEndLocation = in.readParcelable(GoogleLocation.class.getClassLoader());
        // The list is created before readList, which fills an existing list. This keeps mSteps
        // non-null for add().
        this.mSteps = new ArrayList<Step>();
        in.readList(this.mSteps, Step.class.getClassLoader());
    }

    public static final Creator<Leg> CREATOR = new Creator<Leg>() {
        @Override
        public Leg createFromParcel(Parcel source) {
            return new Leg(source);
        }

        @Override
        public Leg[] newArray(int size) {
            return new Leg[size];
        }
    };
}
