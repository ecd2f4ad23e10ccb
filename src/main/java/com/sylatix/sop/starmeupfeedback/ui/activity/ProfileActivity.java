/*
 * Shows another user's profile: a header that toggles between two layouts of the same user data
 * with an animated bounds change, and a pager with that user's received and sent feedback lists.
 * Two presenters drive it, ProfiletPresenter for the screen and ProfileHeaderPresenter for the
 * header. The activity forwards its resume, pause and destroy calls to both. Entering a header
 * scene runs its enter action, which hands that scene to the header presenter. renderScene1 and
 * renderScene2 both fill whichever scene's views are currently inflated.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.transition.ChangeBounds;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.FeedbackListFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.ProfileHeaderPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.ProfiletPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.ProfileHeaderView;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.ProfileView;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

/**
 * A colleague's profile: a header with two scenes (a tap swaps them) and, in two tabs, the
 * feedback the user received and sent.
 */
public class ProfileActivity extends AppCompatActivity implements ProfileView, ProfileHeaderView {

    private ProfiletPresenter presenter;
    private ProfileHeaderPresenter headerPresenter;

    private Scene scene1;
    private Scene scene2;
    /**
     * Holds whichever of scene1 and scene2 is showing, so a tap on the header knows which one to
     * go to next.
     */
    private Scene currentScene;

    public static Intent getCallingIntent(Context context, UserListItemDTO user) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("EXTRA_USER", user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        final UserListItemDTO user = (UserListItemDTO) getIntent().getSerializableExtra("EXTRA_USER");

        // An activity is not a fragment, so the presenters get no host fragment.
        presenter = new ProfiletPresenter();
        presenter.setView(this, null);
        // This must exist before scene1.enter below, because each scene's enter action calls into
        // this presenter.
        headerPresenter = new ProfileHeaderPresenter(user);
        headerPresenter.setView(this, null);

        initialiseScenes();
        // Entered without a transition, so the shared elements are in place at once.
        currentScene = scene1;
        scene1.enter();

        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_profile_view_pager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
        // runs only for a page that has none yet. After recreation the restored lists are reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the received list and 1 the sent list. getPageTitle keeps the same
                // order, and getCount must stay 2 to match.
                return FeedbackListFragment.newInstance(user,
                        position == 0 ? AppConstants.TYPE_RECEIVED : AppConstants.TYPE_SENT);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.activity_profile_tab_received : R.string.activity_profile_tab_sent);
            }
        });
        ((TabLayout) findViewById(R.id.activity_profile_tab_layout)).setupWithViewPager(viewPager);
    }

    private void initialiseScenes() {
        ViewGroup sceneRoot = (ViewGroup) findViewById(R.id.activity_profile_header_scene_root);
        // getSceneForLayout caches one Scene per root and layout. Each enter clears sceneRoot and
        // inflates that layout into it afresh.
        scene1 = Scene.getSceneForLayout(sceneRoot, R.layout.activity_profile_header_scene_1, this);
        scene1.setEnterAction(new Runnable() {
            @Override
            public void run() {
                headerPresenter.initialiseScene1();
            }
        });
        scene2 = Scene.getSceneForLayout(sceneRoot, R.layout.activity_profile_header_scene_2, this);
        scene2.setEnterAction(new Runnable() {
            @Override
            public void run() {
                headerPresenter.initialiseScene2();
            }
        });
        // The listener sits on sceneRoot, which stays while its children are swapped, so it
        // survives every scene change. TransitionManager.go runs the target scene's enter action,
        // and ChangeBounds animates views that keep the same id in both layouts.
        sceneRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentScene = (currentScene == scene1) ? scene2 : scene1;
                TransitionManager.go(currentScene, new ChangeBounds());
            }
        });
    }

    @Override
    public void renderScene1(UserListItemDTO user) {
        renderUserData(user);
    }

    @Override
    public void renderScene2(UserListItemDTO user) {
        renderUserData(user);
    }

    /**
     * Views are looked up on every render, because entering a scene inflates fresh ones.
     */
    private void renderUserData(UserListItemDTO user) {
        ImageView imageViewUserProfile = (ImageView) findViewById(R.id.view_profile_header_image_view_user_profile);
        // Loads through the application context, so the request is not bound to this activity's
        // lifecycle. dontAnimate skips the fade-in, and the placeholder shows until the image
        // arrives.
        Glide.with(App.applicationContext)
                .load(BaseFunctions.buildSMUProfileImageUrl(user.getUserImageCode()))
                .dontAnimate()
                .placeholder(R.drawable.placeholder_profile)
                .into(imageViewUserProfile);
        ((TextView) findViewById(R.id.view_profile_header_text_view_user_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.view_profile_header_text_view_user_role)).setText(user.getUserJob());
        ((TextView) findViewById(R.id.view_profile_header_text_view_user_project)).setText(user.getUserProject());
    }

    @Override
    public void showError(String errorMessage) {
        // The snackbar hangs off the content view, so it appears over whichever scene and tab are
        // showing.
        BaseFunctions.displaySnackbar(findViewById(android.R.id.content), errorMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        headerPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        headerPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenters are released before super.onDestroy, while the activity and its views
        // still exist.
        presenter.onDestroy();
        headerPresenter.onDestroy();
        super.onDestroy();
    }
}
