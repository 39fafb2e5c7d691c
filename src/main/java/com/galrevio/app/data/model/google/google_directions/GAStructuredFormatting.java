/*
 * Gson model for the "structured_formatting" part of a prediction, keeping main text, secondary
 * text and the matched ranges of the main text. Only the secondary text has an accessor and setter
 * here.
 */
package com.galrevio.app.data.model.google.google_directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GAStructuredFormatting {

    @SerializedName("main_text")
    @Expose
    private String mainText;

    @SerializedName("secondary_text")
    @Expose
    private String secondaryText;

    @SerializedName("main_text_matched_substrings")
    @Expose
    private List<GAMatchedSubstring> mainTextMatchedSubstring = new ArrayList<GAMatchedSubstring>();

    public GAStructuredFormatting() {
        // empty
    }

    /**
     * Leaves mainText null and the matched-substring list empty.
     */
    public GAStructuredFormatting(String secondaryText) {
        setSecondaryText(secondaryText);
    }

    /**
     * @return The secondaryText
     */
    public String getSecondaryText() {
        return secondaryText;
    }

    /**
     * @param secondaryText The secondary_text
     */
    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
