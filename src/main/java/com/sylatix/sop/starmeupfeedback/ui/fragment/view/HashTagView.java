/*
 * View that receives the list of hashtag strings once loaded.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import java.util.List;

public interface HashTagView extends BaseView {

    // SUCCESS
    void onSuccessGetHashTags(List<String> hashTags);

}
