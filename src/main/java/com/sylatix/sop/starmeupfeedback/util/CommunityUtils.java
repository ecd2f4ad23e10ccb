/*
 * Follows the same pattern as AuthUtils for the community: a static cache filled lazily from
 * stored JSON and written back by setCurrentCommunity. Every settings getter goes through
 * getCurrentCommunity, so none of them sees a null community.
 */
package com.sylatix.sop.starmeupfeedback.util;

import android.util.Log;

import com.sylatix.sop.starmeupfeedback.business.model.CommunityModel;
import com.sylatix.sop.starmeupfeedback.business.model.RatingModel;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;

import java.io.IOException;
import java.util.List;

/**
 * The current community and its evaluation settings, kept in SharedPrefs across restarts. With no
 * community stored, the settings of an empty CommunityModel apply.
 */
public class CommunityUtils {

    private static final String CURRENT_COMMUNITY = "CURRENT_COMMUNITY";

    private static CommunityModel currentCommunity;

    /**
     * A null community forgets the stored one.
     */
    public static void setCurrentCommunity(CommunityModel community) {
        currentCommunity = community;
        if (community == null) {
            SharedPrefs.remove(CURRENT_COMMUNITY);
            return;
        }
        try {
            SharedPrefs.saveString(CURRENT_COMMUNITY, BaseFunctions.getMapper().writeValueAsString(community));
        } catch (IOException e) {
            Log.e(AppConstants.APP_TAG, "Cannot store the community", e);
        }
    }

    public static CommunityModel getCurrentCommunity() {
        if (currentCommunity == null) {
            String json = SharedPrefs.loadString(CURRENT_COMMUNITY, null);
            if (json != null) {
                try {
                    currentCommunity = BaseFunctions.getMapper().readValue(json, CommunityModel.class);
                } catch (IOException e) {
                    Log.e(AppConstants.APP_TAG, "Cannot read the stored community", e);
                }
            }
        }
        // The fallback is a new CommunityModel on each call and is never cached. The stored JSON
        // is therefore read again next time, and a community saved later is picked up.
        return currentCommunity != null ? currentCommunity : new CommunityModel();
    }

    /**
     * "STARS" or "GALICIA".
     */
    public static String getCommunityRatingMethod() {
        return getCurrentCommunity().getRatingMethod();
    }

    public static int getCommunityRatingScale() {
        return getCurrentCommunity().getRatingScale();
    }

    public static List<RatingModel> getCommunityRatings() {
        return getCurrentCommunity().getRatings();
    }

    /**
     * The name of the community rating with this value, or "" if there is none.
     */
    public static String getLabelForRating(int rating) {
        // A linear search over the ratings; if two ratings share a value, the first match wins.
        for (RatingModel ratingModel : getCommunityRatings()) {
            if (ratingModel.getRating() == rating) {
                return ratingModel.getName();
            }
        }
        return "";
    }

    /**
     * A comment is mandatory for ratings at or below the community's threshold.
     */
    public static boolean isCommentMandatory(int rating) {
        // The comparison is inclusive: with a threshold of 1, rating 1 needs a comment and rating
        // 2 does not.
        return rating <= getCurrentCommunity().getMandatoryCommentThreshold();
    }

    public static boolean communityAllowsQuickEval() {
        return getCurrentCommunity().isAllowsQuickFeedback();
    }
}
